/*
 * Read-only StateFlow view delegating to an AutoConnectionStateFlow, exposing no setters.
 */
package app.pump.connection

import app.pump.model.PumpEvent
import kotlinx.coroutines.flow.StateFlow

class AutoConnectionStateReader(autoConnectionMutableStateFlow: AutoConnectionStateFlow) : StateFlow<PumpEvent> by autoConnectionMutableStateFlow
