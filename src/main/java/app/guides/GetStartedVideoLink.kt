/*
 * Singleton link tile pairing the get-started title key with its videoUrl string.
 */
package app.guides

object GetStartedVideoLink :
    LinkTile("home_support.pump.get_started", "home.link_video_getting_started")
