/*
 * Declares the event streams the reset-password presenter subscribes to, on top of the base view
 * that renders ResetPasswordViewState.
 */
package resetpassword

import io.reactivex.Observable
import ui.screen.BaseView

interface ResetPasswordView : BaseView<ResetPasswordViewState> {

    fun emailInputs(): Observable<String>

    fun successEvents(): Observable<Boolean>

    fun errorRetries(): Observable<Any>

    fun emailTextChanges(): Observable<String>

    fun resetClicks(): Observable<Any>
}
