/*
 * Adds the sizes, so 20 merged with 8 gives 28; a reset chunk gives 0 instead.
 */
package pump.packet

fun LoadMoreData.merge(new: LoadMoreData): LoadMoreData {
    val newSize = when {
        new.reset -> 0
        else -> size + new.size
    }
    return copy(configurationId = configurationId, size = newSize)
}
