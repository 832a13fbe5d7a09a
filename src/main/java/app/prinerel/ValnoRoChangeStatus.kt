/*
 * Carries a command Result together with the number of connected pumps at that moment.
 */
package app.prinerel

import app.result.Result

data class ValnoRoChangeStatus(
    val connectedPumps: Int,
    val response: Result
)
