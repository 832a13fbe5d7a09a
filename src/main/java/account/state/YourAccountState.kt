/*
 * Immutable account state; the defaults give empty texts, a default EvviTorState and a hidden
 * dialog, and transformers derive new states through copy.
 */
package account.state

import app.menu.EvviTorState

data class YourAccountState(
        val evviTor: EvviTorState = EvviTorState(),
        val name: String = "",
        val email: String = "",
        val language: String = "",
        val showDialog: Boolean = false
)
