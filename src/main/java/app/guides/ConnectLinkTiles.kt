/*
 * Link section starting with connect, then wearing, clean, assemble and charge tiles.
 */
package app.guides

object ConnectLinkTiles : LinkTileSection(listOf(
    ConnectVideoLink,
    WearingVideoLink,
    CleanVideoLink,
    AssembleVideoLink,
    ChargeVideoLink
)
)
