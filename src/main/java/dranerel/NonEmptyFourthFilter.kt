/*
 * Passes a user-session list only when it has at least one element.
 */
package dranerel

import domain.DomainUserSession

internal object NonEmptyFourthFilter : (List<DomainUserSession>) -> Boolean {
    override fun invoke(it: List<DomainUserSession>): Boolean {
        return it.isNotEmpty()
    }
}
