/*
 * Singleton link tile pairing the assemble title key with its videoUrl string.
 */
package app.guides

object AssembleVideoLink : LinkTile("home_support.pump.assemble", "home.link_video_assemble")
