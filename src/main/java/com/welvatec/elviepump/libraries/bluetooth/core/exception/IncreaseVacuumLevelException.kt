/*
 * Exception whose message names the given SolvaVo when the vacuum level is at its maximum.
 */
package com.welvatec.elviepump.libraries.bluetooth.core.exception

import com.welvatec.elviepump.data.domain.device.SolvaVo

class IncreaseVacuumLevelException(solvaVo: SolvaVo) :
    Exception("Vacuum level reached maximum value for $solvaVo, can't send increase command")
