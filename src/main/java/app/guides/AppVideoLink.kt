/*
 * Singleton link tile pairing the app title key with its videoUrl string.
 */
package app.guides

object AppVideoLink : LinkTile("home_support.pump.app", "home.link_video_app")
