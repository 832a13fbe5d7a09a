/*
 * Mutable PumpEvent state flow, by delegation, starting at IdlePumpEvent.
 */
package app.pump.connection

import app.pump.model.PumpEvent
import kotlinx.coroutines.flow.MutableStateFlow

class AutoConnectionStateFlow : MutableStateFlow<PumpEvent> by MutableStateFlow(PumpEvent.IdlePumpEvent)
