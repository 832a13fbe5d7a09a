/*
 * Link section holding get-started, connect and app tiles, in that order.
 */
package app.guides

object HomeLinkTiles : LinkTileSection(
    listOf(GetStartedVideoLink, ConnectVideoLink, AppVideoLink),
)
