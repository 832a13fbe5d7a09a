/*
 * Link section with the same four tiles, in the same order, as SingleLinkTiles.
 */
package app.guides

object WearSingleLinkTiles :
    LinkTileSection(listOf(WearingVideoLink, AlignVideoLink, WearVideoLink, SingleVideoLink))
