/*
 * Maps a buffered batch of Unit signals to one Unit, discarding the list.
 */
package dranerel

internal object BatchSink : (List<Unit>) -> Unit {
    override fun invoke(it: List<Unit>) {
    }
}
