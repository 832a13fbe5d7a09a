/*
 * Holds an accumulated byte count for one configuration, and reset tells merge to zero the count.
 */
package pump.packet

data class LoadMoreData(
        val configurationId: Int,
        val size: Int,
        val reset: Boolean = false,
)
