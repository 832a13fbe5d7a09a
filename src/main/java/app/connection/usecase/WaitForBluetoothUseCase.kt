package app.connection.usecase

/**
 * Declares one suspending call with no result, which a caller awaits before going on.
 */
interface WaitForBluetoothUseCase {
    suspend fun waitForBluetooth()
}
