/*
 * Singleton link tile pairing the clean title key with its videoUrl string.
 */
package app.guides

object CleanVideoLink : LinkTile("home_support.pump.clean", "home.link_video_clean")
