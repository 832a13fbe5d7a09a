/*
 * Custom operation that leaves the GATT cache alone and emits one Unit at once.
 */
package app.pump.connection

import android.bluetooth.BluetoothGatt
import com.polidea.rxandroidble2.RxBleCustomOperation
import com.polidea.rxandroidble2.internal.connection.RxBleGattCallback
import io.reactivex.Observable
import io.reactivex.Scheduler

internal class NoOpGattRefresher : RxBleCustomOperation<Unit> {

    /**
     * Matches GattCacheRefresher's result type, so callers can queue either operation the same
     * way.
     */
    override fun asObservable(
        bluetoothGatt: BluetoothGatt,
        rxBleGattCallback: RxBleGattCallback,
        scheduler: Scheduler
    ): Observable<Unit> = Observable.just(Unit)

}
