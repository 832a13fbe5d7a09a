/*
 * Passes a buffered batch only when it holds at least one signal.
 */
package dranerel

internal object NonEmptyBatchFilter : (List<Unit>) -> Boolean {
    override fun invoke(it: List<Unit>): Boolean {
        return it.isNotEmpty()
    }
}
