/*
 * Suspends for a fixed 100 ms, then returns at once if the BLE client is READY; otherwise it waits
 * for the first READY state change.
 */
package app.connection.usecase

import kotlinx.coroutines.delay
import kotlinx.coroutines.rx2.await
import com.polidea.rxandroidble2.RxBleClient

class WaitForBluetoothUseCaseImpl(private val rxBleClient: RxBleClient): WaitForBluetoothUseCase {
    override suspend fun waitForBluetooth() {
        delay(100)
        if (rxBleClient.state == RxBleClient.State.READY) return //return with a delay of 100ms
        // wait until ready state is received
        waitUntilReady().await()
    }

    /**
     * take(1) ends the stream at the first READY, which lets the Completable, and so the await,
     * finish.
     */
    private fun waitUntilReady() = rxBleClient.observeStateChanges()
        .filter { it == RxBleClient.State.READY }
        .take(1)
        .ignoreElements()

    companion object
}
