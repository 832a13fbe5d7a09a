/*
 * Illegal-state error for a session that can't be finished because the pump is in the wrong state,
 * which the message includes.
 */
package com.welvatec.elviepump.ui.livecontrol.finish.action

import com.welvatec.elviepump.libraries.bluetooth.core.models.PumpState

class SessionNotStartedException(pumpState: PumpState) : IllegalStateException(
    "Can't finish session because of incorrect pump state $pumpState"
)
