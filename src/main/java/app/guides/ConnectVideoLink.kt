/*
 * Singleton link tile pairing the connect title key with its videoUrl string.
 */
package app.guides

object ConnectVideoLink : LinkTile("home_support.pump.connect", "home.link_video_connect")
