/*
 * Drives a Nordic DFU firmware update for a pump and exposes its progress as DfuEvent values.
 * startDfu builds an initiator from the pump's address and name, attaches the bundled firmware
 * zip, registers the progress listener and starts DfuService, keeping the returned controller.
 * abort stops that transfer, then deletes the temporary firmware copy, unregisters the listener
 * and drops the controller.
 */
package app.firmware8

import android.content.Context
import com.welvatec.elviepump.data.domain.device.PumpInfo
import com.welvatec.elviepump.nordicfirmware.DfuService
import io.reactivex.Observable
import java.io.IOException
import no.nordicsemi.android.dfu.DfuServiceController
import no.nordicsemi.android.dfu.DfuServiceInitiator
import no.nordicsemi.android.dfu.DfuServiceListenerHelper

class NordicDfuController(
    private val context: Context,
    private val nordicDfuProgressListener: NordicDfuProgressListener,
    private val limaFirmwareFileProvider: LimaFirmwareFileProvider
) {
    private var dfuController: DfuServiceController? = null

    val state: Observable<DfuEvent>
        get() = nordicDfuProgressListener.events

    fun abort() {
        dfuController?.abort()
        cleanup()
    }

    private fun cleanup() {
        limaFirmwareFileProvider.clearTempFile()
        DfuServiceListenerHelper.unregisterProgressListener(context, nordicDfuProgressListener)
        dfuController = null
    }

    private fun createInitiator(pump: PumpInfo): DfuServiceInitiator {
        return DfuServiceInitiator(pump.macAddress.value)
                .setDeviceName(pump.name)
                .setKeepBond(true)
                .setForeground(false)
    }

    private fun registerListener() {
        DfuServiceListenerHelper.registerProgressListener(context, nordicDfuProgressListener)
    }

    @Throws(IOException::class)
    fun startDfu(pumpInfo: PumpInfo) {
        val initiator = createInitiator(pumpInfo)

        // This can throw IOException or FileNotFoundException before the listener is registered,
        // so a failed copy leaves no listener to unregister.
        val firmwareUriString = limaFirmwareFileProvider.getFirmwareUri()
        initiator.setZip(firmwareUriString, null)

        registerListener()

        dfuController = initiator.start(context, DfuService::class.java)
    }

}
