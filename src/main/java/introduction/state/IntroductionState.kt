/*
 * Immutable introduction state that defaults to a fresh EvviTorState and the generic header title
 * key.
 */
package introduction.state

import app.menu.EvviTorState

data class IntroductionState(
    val evviTor: EvviTorState = EvviTorState(),
    val headerTitleRes: String = "generic.stride_device"
)
