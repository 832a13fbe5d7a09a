package app.command

import ble.bytes.ByteSupplier
import app.inject.settings.isNotDisconnect
import app.command.CommandExecutionResult
import com.polidea.rxandroidble2.RxBleConnection
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.SingleSubject
import timber.log.Timber

/**
 * Executes commands from a queue, sequentially.
 * Takes an RxBleConnection object.
 */
class CommandExecutor2(
        private val commandQueueWrapper: CommandQueue,
        private val commandNotification: CommandNotification,
        private val commandWrite: CommandExecutor
) {

    /**
     * Cleared rather than disposed in dispose(), so the same container can take new subscriptions
     * on a later start().
     */
    private val disposables = CompositeDisposable()

    /**
     * Requests waiting for their own result, matched by the request instance.
     */
    private val pendingResults = mutableListOf<Pair<ByteSupplier, SingleSubject<CommandExecutionResult>>>()

    private fun completePending(result: CommandExecutionResult) {
        val subject = synchronized(pendingResults) {
            val index = pendingResults.indexOfFirst { it.first === result.request }
            if (index >= 0) pendingResults.removeAt(index).second else null
        }
        subject?.onSuccess(result)
    }

    /**
     * Disconnect errors are expected when the link drops, so only other failures are logged.
     */
    private fun logError(throwable: Throwable) {
        if (throwable.isNotDisconnect()) {
            Timber.d("Command exception $throwable")
        }
    }

    /**
     * concatMapSingle runs one write at a time, in queue order. An error from any write ends this
     * subscription, so no further requests are consumed until start() is called again.
     */
    private fun subscribeToRequests(rxBleConnection: RxBleConnection): Disposable {
        return commandQueueWrapper
                .observeNextRequest() // The request came from the queue as command
                .concatMapSingle { byteSupplier -> commandWrite.execute(rxBleConnection, byteSupplier) } // Create command that sends the command through the BLE interface
                .subscribe({ commandExecutionResult ->
                    completePending(commandExecutionResult)
                    commandQueueWrapper.notifyIfPending() // notifies commandQueueWrapper that previous command was executed and next one can be escalated
                }, { throwable -> logError(throwable) })
    }

    /**
     * Stops consuming the queue, cancels any pending command and empties the queue.
     */
    fun dispose() {
        // Queued requests are dropped as well as the subscriptions, so a later start() does not
        // replay them.
        commandQueueWrapper.clear()
        synchronized(pendingResults) { pendingResults.clear() }
        disposables.clear()
    }

    /**
     * Enqueues the request and returns its own CommandExecutionResult.
     */
    fun execute(rxBleConnection: RxBleConnection, request: ByteSupplier): Single<CommandExecutionResult> {
        // The request is enqueued at call time, not when the returned Single is subscribed.
        val result = SingleSubject.create<CommandExecutionResult>()
        synchronized(pendingResults) { pendingResults.add(request to result) }
        commandQueueWrapper.enqueue(request)
        return result
    }

    /**
     * Arguments are evaluated in order, so notifications are subscribed before the queue starts
     * sending writes.
     */
    fun start(rxBleConnection: RxBleConnection) {
        disposables.addAll(
                commandNotification.subscribeToNotifications(rxBleConnection),
                subscribeToRequests(rxBleConnection)
        )
    }

}
