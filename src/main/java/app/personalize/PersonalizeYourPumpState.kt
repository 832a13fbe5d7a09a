/*
 * Immutable state of bottom button, pump sections and EvviTorState, with every field defaulted so
 * the no-argument constructor works.
 */
package app.personalize

import app.menu.EvviTorState
import app.personalize.state.BottomButtonState

data class PersonalizeYourPumpState(
    val bottomButtonState: BottomButtonState = BottomButtonState(),
    val sections: List<PumpSectionModel> = emptyList(),
    val evviTor: EvviTorState = EvviTorState(),
)
