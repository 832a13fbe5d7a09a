package app.di

import android.app.Application
import app.pump.connection.BluetoothBondManager
import ble.BleClient

/**
 * Each call builds a new instance; nothing here caches the client or the bond manager.
 */
open class AppModule {

    fun provideRxBleClient(application: Application): BleClient =
        BleClient.create(application)

    fun provideBluetoothManager(
        application: Application
    ): BluetoothBondManager {
        return BluetoothBondManager(application)
    }
}
