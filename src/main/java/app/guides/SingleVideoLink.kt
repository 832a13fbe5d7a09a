/*
 * Singleton link tile pairing the single title key with its videoUrl string.
 */
package app.guides

object SingleVideoLink : LinkTile("home_support.pump.single", "home.link_video_single")
