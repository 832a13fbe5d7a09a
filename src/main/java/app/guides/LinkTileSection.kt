/*
 * Guides section whose constructor accepts only link tiles as its steps.
 */
package app.guides

abstract class LinkTileSection(linkTiles: List<LinkTile>) : GuidesSection(linkTiles)
