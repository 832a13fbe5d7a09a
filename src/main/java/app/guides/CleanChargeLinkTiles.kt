/*
 * Link section of wearing, clean, assemble and charge tiles, in that order.
 */
package app.guides

object CleanChargeLinkTiles : LinkTileSection(
    listOf(WearingVideoLink, CleanVideoLink, AssembleVideoLink, ChargeVideoLink)
)
