/*
 * Registers a pump with the server and, when that succeeds, records locally that it is stored.
 * invoke builds a CreatePumpRequest from the device manager matching info.type, sends it on
 * ioDispatcher, and treats HTTP errors that the error mapper marks as ignorable as success. Any
 * failure while building or sending is logged and ends the call quietly, without marking the pump
 * as stored.
 */
package app.sync

import app.api.error.ErrorMapper
import app.api.request.CreatePumpRequest
import app.injection2.PumpDeviceImpl
import app.pump2.PumpManager
import app.settings.PumpPreferences
import com.welvatec.elviepump.data.domain.device.PumpInfo
import com.welvatec.elviepump.data.domain.device.SolvaVo
import com.welvatec.elviepump.remote.service.ApiPumpService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import timber.log.Timber
import retrofit2.HttpException

class StorePumpUseCase(
    private val apiPumpService: ApiPumpService,
    private val pumaManager: PumpManager,
    private val limaManager: PumpDeviceImpl,
    private val localPreferences: PumpPreferences,
    private val apiErrorAdapter: ErrorMapper<Boolean>,
    private val ioDispatcher: CoroutineDispatcher
) : suspend (PumpInfo) -> Unit {

    /**
     * LIMA takes its values from the single limaManager and ignores info.macAddress, while PUMA
     * looks each value up by MAC address. A null value throws at !!, and invoke then logs and
     * returns.
     */
    private fun buildRequest(info: PumpInfo): CreatePumpRequest = when (info.type) {
        SolvaVo.LIMA -> CreatePumpRequest(
            limaManager.serialNumber!!,
            limaManager.hardwareVersion!!,
            limaManager.systemId!!
        )

        SolvaVo.PUMA -> {
            val macAddress = info.macAddress
            CreatePumpRequest(
                pumaManager.getDeviceName(macAddress)!!,
                pumaManager.getFirmwareVersion(macAddress)!!,
                pumaManager.getHashOfBufferedImage(macAddress)!!
            )
        }
    }

    /**
     * Only an HttpException can be ignorable, and a null mapping counts as not ignorable.
     */
    private fun isIgnorableError(throwable: Throwable): Boolean = when (throwable) {
        is HttpException -> apiErrorAdapter.map(throwable) ?: false
        else -> false
    }

    override suspend operator fun invoke(info: PumpInfo) {
        withContext(ioDispatcher) {
            val request = try {
                buildRequest(info)
            } catch (t: Throwable) {
                Timber.d(t, "create request fail")
                return@withContext
            }
            try {
                // The inner try swallows ignorable errors so they still reach setStoredOnServer.
                // Other errors are rethrown to the outer catch.
                try {
                    apiPumpService.createPump(request)
                } catch (t: Throwable) {
                    if (!isIgnorableError(t)) {
                        throw t
                    }
                }
            } catch (t: Throwable) {
                Timber.d(t, "send create pump request fail")
                return@withContext
            }
            localPreferences.setStoredOnServer(request.id)
        }
    }
}
