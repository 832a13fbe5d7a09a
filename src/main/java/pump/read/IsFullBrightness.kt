/*
 * True only for exactly 1000; any other brightness, lower or higher, gives false.
 */
package pump.read

internal object IsFullBrightness : (Int) -> Boolean {
    override fun invoke(it: Int) = it == 1000
}
