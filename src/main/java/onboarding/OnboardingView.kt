/*
 * Focus-aware view whose shown stream triggers the onboarding routing check.
 */
package onboarding

import io.reactivex.Observable
import presentation.FocusAware

interface OnboardingView : FocusAware {
    fun observeShown(): Observable<Boolean>
}
