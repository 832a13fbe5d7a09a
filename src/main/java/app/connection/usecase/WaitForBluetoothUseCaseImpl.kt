package app.connection.usecase

import kotlinx.coroutines.delay
import kotlinx.coroutines.rx2.await
import rp.g0_2

class WaitForBluetoothUseCaseImpl(private val rxBleClient: g0_2): WaitForBluetoothUseCase {
    override suspend fun waitForBluetooth() {
        // The 100 ms delay always applies, even when already ready.
        delay(100)
        if (rxBleClient.d() == g0_2.a_2.READY) return //return with a delay of 100ms
        // wait until ready state is received
        waitUntilReady().await()
    }

    /**
     * Completes on the first READY emission and discards the value.
     */
    private fun waitUntilReady() = rxBleClient.e()
        .filter { it == g0_2.a_2.READY }
        .take(1)
        .ignoreElements()

    companion object
}
