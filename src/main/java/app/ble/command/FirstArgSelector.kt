/*
 * Two-array combiner that returns the first array and ignores the second.
 */
package app.ble.command

class FirstArgSelector : (ByteArray, ByteArray) -> ByteArray {

    override fun invoke(response: ByteArray, other: ByteArray): ByteArray = response

    companion object {
        val FIRST_ARG = FirstArgSelector()
    }
}
