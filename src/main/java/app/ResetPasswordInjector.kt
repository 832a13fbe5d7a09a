/*
 * Returned by AppComponent.createChartComponent; accepts one ResetPasswordActivity, returns
 * nothing.
 */
package app

import com.welvatec.elviepump.ui.authentication.resetpassword.ResetPasswordActivity

interface ResetPasswordInjector {
    fun injectResetPassword(activity: ResetPasswordActivity)
}
