/*
 * Exception whose message names the given SolvaVo within a fixed vacuum-level text.
 */
package com.welvatec.elviepump.libraries.bluetooth.core.exception

import com.welvatec.elviepump.data.domain.device.SolvaVo

class DecreaseVacuumLevelException(solvaVo: SolvaVo) :
    Exception("Vacuum level reached maximum value for $solvaVo, can't send increase command")
