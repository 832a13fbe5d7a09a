/*
 * Singleton link tile pairing the wear title key with its videoUrl string.
 */
package app.guides

object WearVideoLink : LinkTile("home_support.pump.wear", "home.link_video_wear")
