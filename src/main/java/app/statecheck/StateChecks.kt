/*
 * Extension flags that mark sign-up, reset-password and sign-in view states as idle: each is true
 * only when the state is neither in progress nor successful.
 */
package app.statecheck

import app.inject.signin.SignInViewState
import resetpassword.ResetPasswordViewState
import signup.SignUpViewState

val SignUpViewState.isIdleTimer: Boolean get() = !inProgress && !success

val ResetPasswordViewState.isIdleState: Boolean get() = !inProgress && !success

val SignInViewState.isIdleSession: Boolean get() = !inProgress && !success
