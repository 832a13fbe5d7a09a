/*
 * Models the home screen's main button; each variant carries the resource key of its label.
 */
package app.home2

sealed class ButtonAction(open val buttonRes: String) {
    object SignInButton : ButtonAction("home.button_signin")
    object LastSessionConnectedButton : ButtonAction("home.last_session.connected.button")
    data class Connect(override val buttonRes: String) : ButtonAction(buttonRes)
}
