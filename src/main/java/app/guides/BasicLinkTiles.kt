/*
 * Link section holding the wearing, align and wear tiles, in that order.
 */
package app.guides

object BasicLinkTiles : LinkTileSection(listOf(WearingVideoLink, AlignVideoLink, WearVideoLink))
