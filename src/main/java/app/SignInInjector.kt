/*
 * Returned by AppComponent.createWorkoutComponent; accepts one SignInActivity, returns nothing.
 */
package app

import com.welvatec.elviepump.ui.authentication.signin.SignInActivity

interface SignInInjector {
    fun injectSignIn(activity: SignInActivity)
}
