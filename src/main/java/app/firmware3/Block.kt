/*
 * Groups the pages parsed from one 4096-byte firmware block with that block's position.
 */
package app.firmware3

data class Block(
    val index: Int,
    val pages: List<Page>,
)
