/*
 * Link section of wearing, align and wear tiles, followed by the single tile.
 */
package app.guides

object SingleLinkTiles :
    LinkTileSection(listOf(WearingVideoLink, AlignVideoLink, WearVideoLink, SingleVideoLink))
