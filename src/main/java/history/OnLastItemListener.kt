/*
 * Callback with a single method that is handed one history item id, so it can be written as a
 * lambda.
 */
package history

fun interface OnLastItemListener {
    fun onLastItemId(id: Long)
}
