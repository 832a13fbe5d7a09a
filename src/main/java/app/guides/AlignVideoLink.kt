/*
 * Singleton link tile pairing the align title key with its videoUrl string.
 */
package app.guides

object AlignVideoLink : LinkTile("home_support.pump.align", "home.link_video_align")
