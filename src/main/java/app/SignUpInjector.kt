/*
 * Returned by AppComponent.createCalibrationComponent; accepts one SignUpActivity, returns
 * nothing.
 */
package app

import com.welvatec.elviepump.ui.authentication.signup.SignUpActivity

interface SignUpInjector {
    fun injectSignUp(activity: SignUpActivity)
}
