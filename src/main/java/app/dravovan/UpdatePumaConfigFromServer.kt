/*
 * Downloads a pump configuration from the server and sends it to the pump, reporting progress as a
 * flow of session states. The server is queried by the slot name for the pump index. The first
 * configuration element is wrapped in a ConfigPackager, and the pump updater sends it. Errors
 * along the way become a final state instead of a flow error, so collectors see InProgress
 * followed by one of Success, Fail or Unavailable.
 */
package app.dravovan

import app.pump2.PumpApi
import com.welvatec.elviepump.libraries.bluetooth.pump.proto.ConfigPackager
import com.welvatec.elviepump.remote.service.ApiPumpService
import com.google.gson.JsonElement
import pump.connection.PumpIndex
import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.rx2.asFlow
import timber.log.Timber
import app.pump.PumpSessionState
import app.pump.model2.PumpConfigurationResponse
import app.schedulers.StateStreams

class UpdatePumaConfigFromServer(
    private val apiPumpService: ApiPumpService,
    private val pumaManager: PumpApi,
    private val sendConfigurationToPuma: PumpProtoUpdater,
    private val dispatchers: StateStreams
) : (Int) -> Flow<PumpSessionState> {

    override fun invoke(pumaVersion: Int): Flow<PumpSessionState> {
        return updateForPumaVersion(pumaVersion)
    }

    private fun updateForPumaVersion(pumaVersion: Int): Flow<PumpSessionState> {
        // This check runs when invoke is called, so for Lima the exception reaches the caller
        // before any flow exists.
        if (pumaVersion == PumpIndex.LIMA.index)
            throw UnsupportedOperationException("Update configuration not available for Lima")

        val slotName = pumaManager.getSlotName(pumaVersion)

        // A failed pump write becomes Fail inside flatMap, so only fetch and mapping errors reach
        // onErrorReturn. Because onStart sits after flowOn, InProgress is emitted in the
        // collector's context before the result.
        return fetchConfigJson(slotName)
            .map(ConfigToProtoMapper(pumaVersion))
            .flatMap { protobuf ->
                sendConfigurationToPuma.runUpdate(pumaVersion, protobuf)
                    .toSingleDefault(PumpSessionState.Success)
                    .onErrorReturnItem(PumpSessionState.Fail)
            }
            .onErrorReturn { it.toUpdateResult() }
            .toObservable()
            .asFlow()
            .flowOn(dispatchers.primaryStream)
            .onStart { emit(PumpSessionState.InProgress) }
    }

    private fun fetchConfigJson(pumpName: String): Single<JsonElement> {
        // map comes before onErrorResumeNext, so a response with no data or a null configuration
        // also ends up as the unavailable error.
        return apiPumpService.getConfiguration(pumpName)
            .map(FirstConfigElementExtractor)
            .onErrorResumeNext(ConfigFetchErrorMapper)
    }

    private object FirstConfigElementExtractor : (PumpConfigurationResponse) -> JsonElement {
        override fun invoke(it: PumpConfigurationResponse): JsonElement {
            return it.data?.firstOrNull()?.configuration!!
        }
    }

    // Any fetch failure is reported as an unavailable configuration
    private object ConfigFetchErrorMapper : (Throwable) -> Single<JsonElement> {
        override fun invoke(it: Throwable): Single<JsonElement> {
            return Single.error(UnavailableConfigException())
        }
    }

    private class ConfigToProtoMapper(private val pumpIndex: Int) : (JsonElement) -> ConfigPackager {
        override fun invoke(it: JsonElement): ConfigPackager {
            val configuration = it.toString()
            return ConfigPackager(pumpIndex, configuration)
        }
    }

    private class UnavailableConfigException : Exception()

    private companion object {

        /**
         * Only UnavailableConfigException maps to Unavailable; every other error is logged and
         * reported as Fail.
         */
        private fun Throwable.toUpdateResult(): PumpSessionState {
            return when (this) {
                is UnavailableConfigException -> PumpSessionState.Unavailable
                else -> {
                    Timber.d(this, "Update configuration unknown error")
                    PumpSessionState.Fail
                }
            }
        }
    }
}
