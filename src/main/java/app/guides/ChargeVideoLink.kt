/*
 * Singleton link tile pairing the charge title key with its videoUrl string.
 */
package app.guides

object ChargeVideoLink : LinkTile("home_support.pump.charge", "home.link_video_charge")
