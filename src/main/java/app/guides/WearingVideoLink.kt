/*
 * Singleton link tile pairing the wearing title key with its videoUrl string.
 */
package app.guides

object WearingVideoLink : LinkTile("home_support.pump.wearing", "home.link_video_wearing")
