/*
 * Screen contract that renders whole view states and emits clicked menu ids.
 */
package sollalor

import io.reactivex.Observable
import presentation.FocusAware

interface SollaLorView : FocusAware {
    fun render(state: SollaLorViewState)
    fun getMenuClicks(): Observable<Int>
}
