/*
 * Passes a pump-session list only when it has at least one element.
 */
package dranerel

import domain.PumpSession

internal object NonEmptySecondFilter : (List<PumpSession>) -> Boolean {
    override fun invoke(it: List<PumpSession>): Boolean {
        return it.isNotEmpty()
    }
}
