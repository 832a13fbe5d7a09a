/*
 * Exception whose message holds both the SolvaVo and the DomainPumpState for a start or pause
 * attempt.
 */
package com.welvatec.elviepump.libraries.bluetooth.core.errors

import com.welvatec.elviepump.data.domain.device.SolvaVo
import com.welvatec.elviepump.data.domain.model.DomainPumpState

class IncorrectPumpStateException(solvaVo: SolvaVo, domainPumpState: DomainPumpState) :
    Exception("Incorrect $solvaVo pump state when trying to start / pause pump $domainPumpState")
