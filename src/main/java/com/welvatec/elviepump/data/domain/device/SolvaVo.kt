/*
 * Two constants kept by @Keep, whose names PumpInfo writes into parcels and reads back.
 */
package com.welvatec.elviepump.data.domain.device

import androidx.annotation.Keep

@Keep
enum class SolvaVo { PUMA, LIMA }
