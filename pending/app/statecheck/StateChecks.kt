package app.statecheck

import app.inject.signin.PumpSessionState
import resetpassword.ResetPasswordViewState
import signup.SignUpViewState

/**
 * Idle means neither in progress nor already finished successfully.
 */
fun SignUpViewState.isIdleTimer(): Boolean = !inProgress && !success

fun ResetPasswordViewState.isIdleState(): Boolean = !inProgress && !success

fun PumpSessionState.isIdleSession(): Boolean = !isActive && !isPaused
