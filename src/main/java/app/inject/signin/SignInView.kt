/*
 * Streams of the sign-in screen's user events, which SignInPresenter subscribes to in onStart. The
 * screen state type is SignInViewState.
 */
package app.inject.signin

import io.reactivex.Observable
import ui.screen.BaseView

interface SignInView : BaseView<SignInViewState> {

    /**
     * Only true values lead to the sync and navigation home.
     */
    fun signInClicks(): Observable<Boolean>

    fun emailChanges(): Observable<String>

    fun resetClicks(): Observable<Any>

    fun passwordRecoveryClicks(): Observable<Any>

    fun passwordChanges(): Observable<String>

    fun helpClicks(): Observable<Any>

    fun signInRequests(): Observable<SignInData>

    fun signUpClicks(): Observable<Any>
}
