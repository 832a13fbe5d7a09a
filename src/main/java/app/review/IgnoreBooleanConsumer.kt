/*
 * Discards a Boolean and returns Unit, turning stream values into bare signals.
 */
package app.review

internal object IgnoreBooleanConsumer : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {}
}
