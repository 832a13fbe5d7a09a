/*
 * Maps a list of pump sessions to Unit, discarding its contents.
 */
package dranerel

import domain.PumpSession

internal object ThirdSink : (List<PumpSession>) -> Unit {
    override fun invoke(it: List<PumpSession>) {
    }
}
