/*
 * Holds a ScanType, which is NEW_PUMP unless another is passed.
 */
package vellator

import com.welvatec.elviepump.feature.vellator.model.ScanType

data class ConnectionInProgressModel(val type: ScanType = ScanType.NEW_PUMP)
