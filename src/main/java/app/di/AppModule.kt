/*
 * Open provider class that creates the BLE client and bond manager from the Application; because
 * it is open, subclasses can override either provider.
 */
package app.di

import android.app.Application
import app.pump.connection.BluetoothBondManager
import com.polidea.rxandroidble2.RxBleClient

open class AppModule {

    open fun provideRxBleClient(application: Application): RxBleClient =
        RxBleClient.create(application)

    open fun provideBluetoothManager(
        application: Application
    ): BluetoothBondManager {
        return BluetoothBondManager(application)
    }
}
