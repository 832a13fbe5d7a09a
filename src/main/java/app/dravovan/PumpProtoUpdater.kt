/*
 * Uploads a ConfigPackager to one pump as a strict sequence of steps. First a SetTimeCommand
 * carries the package size, then each DataPackage goes as a SendDataCommand, then
 * SetBrightnessCommand and SetLimitCommand(1) follow. Every step calls PumpApi.fetchSession, takes
 * the first event whose command matches the type sent, and maps its Result to a Completable. A
 * Failure or Idle result errors the whole chain, so later steps never run. The class can also be
 * passed wherever an (Int, ConfigPackager) -> Completable function is expected.
 */
package app.dravovan

import app.device.command.SendDataCommand
import app.device.command.SetBrightnessCommand
import app.device.command.SetLimitCommand
import app.device.command.SetTimeCommand
import app.pump2.PumpApi
import app.result.Failure
import app.result.Idle
import app.result.Result
import app.result.Success
import com.welvatec.elviepump.libraries.bluetooth.pump.proto.ConfigPackager
import com.welvatec.elviepump.libraries.bluetooth.pump.proto.DataPackage
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Predicate

class PumpProtoUpdater(private val pumaManager: PumpApi) : (Int, ConfigPackager) -> Completable {

    override fun invoke(index: Int, protobuf: ConfigPackager): Completable = runUpdate(index, protobuf)

    fun runUpdate(pumpIndex: Int, protobuf: ConfigPackager): Completable {
        // Each andThen subscribes its step only after the previous one completes, so this order is
        // the order in which commands reach the pump.
        return sendAndAwaitConfig(pumpIndex, protobuf)
                .andThen(streamConfigItems(protobuf))
                .andThen(awaitDefaultCommand(pumpIndex))
                .andThen(awaitStatusRequest(pumpIndex))
    }

    private fun sendAndAwaitConfig(pumpIndex: Int, protobuf: ConfigPackager): Completable {
        // defer postpones fetchSession until subscription, so building the chain in runUpdate does
        // not start pump traffic early.
        return Observable.defer { pumaManager.fetchSession(SetTimeCommand(protobuf.size()), pumpIndex) }
                .filter({ (command, _) -> command is SetTimeCommand })
                .map({ (_, callbackState) -> callbackState })
                .firstOrError()
                .flatMapCompletable({ resultToCompletable(it) })
    }

    private fun sendPumpRequest(request: DataPackage): Single<DataPackage> {
        return pumaManager.fetchSession(SendDataCommand(request.byteArray, request.offset), request.pumpIndex)
                .filter({ (command, _) -> command is SendDataCommand })
                .map({ (_, callbackState) -> callbackState })
                .firstOrError()
                .flatMap({ response -> resultToCompletable(response).toSingleDefault(request) })
    }

    private fun awaitDefaultCommand(pumpIndex: Int): Completable {
        return Observable.defer { pumaManager.fetchSession(SetBrightnessCommand(), pumpIndex) }
                .filter({ (command, _) -> command is SetBrightnessCommand })
                .map({ (_, callbackState) -> callbackState })
                .firstOrError()
                .flatMapCompletable({ resultToCompletable(it) })
    }

    private fun awaitStatusRequest(pumpIndex: Int): Completable {
        return Observable.defer { pumaManager.fetchSession(SetLimitCommand(1), pumpIndex) }
                .filter({ (command, _) -> command is SetLimitCommand })
                .map({ (_, callbackState) -> callbackState })
                .firstOrError()
                .flatMapCompletable({ resultToCompletable(it) })
    }

    // Sends the packages one after another and completes once the last one has been acknowledged.
    private fun streamConfigItems(protobuf: ConfigPackager): Completable {
        return Observable.defer { Observable.fromIterable(protobuf.packages()) }
                .concatMapSingle({ request -> sendPumpRequest(request) })
                .map({ protobuf.packages().indexOf(it) })
                .takeUntil(Predicate { it == protobuf.packages().lastIndex })
                .ignoreElements()
    }

    private fun resultToCompletable(callbackState: Result): Completable {
        // Idle counts as an error because every step expects a finished Success or Failure.
        return when (callbackState) {
            is Failure -> Completable.error(callbackState.error)
            is Success -> Completable.complete()
            Idle -> Completable.error(IllegalStateException("Unexpected in progress result"))
        }
    }
}
