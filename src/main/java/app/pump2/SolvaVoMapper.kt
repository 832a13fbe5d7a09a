/*
 * Reduces the pairing state to an analytics value by device count; the when is exhaustive over the
 * sealed class.
 */
package app.pump2

import com.welvatec.elviepump.analytics.figma.event.AnalyticsSolvaVo

fun PumpDeviceState.toAnalyticsSolvaVo(): AnalyticsSolvaVo =
    when (this) {
        is PumpDeviceState.NoDevices -> AnalyticsSolvaVo.NO_DEVICE
        is PumpDeviceState.SingleDevice -> AnalyticsSolvaVo.SINGLE_PUMA
        is PumpDeviceState.DoubleDevices -> AnalyticsSolvaVo.DOUBLE_PUMA
    }
