/*
 * Link section with the same wearing, align and wear tiles as BasicLinkTiles.
 */
package app.guides

object WearLinkTiles : LinkTileSection(listOf(WearingVideoLink, AlignVideoLink, WearVideoLink))
