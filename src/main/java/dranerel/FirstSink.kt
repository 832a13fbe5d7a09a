/*
 * Maps a list of user sessions to Unit, discarding its contents.
 */
package dranerel

import domain.DomainUserSession

internal object FirstSink : (List<DomainUserSession>) -> Unit {
    override fun invoke(it: List<DomainUserSession>) {
    }
}
