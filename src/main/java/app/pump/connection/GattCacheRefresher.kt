/*
 * RxAndroidBle custom operation that is queued on a connection to clear the GATT cache. It calls
 * BluetoothGatt.refresh() by reflection and only logs the three caught reflection failures, so the
 * operation still emits Unit when the refresh fails. The single emission is held for 500 ms before
 * it reaches the connection queue.
 */
package app.pump.connection

import android.bluetooth.BluetoothGatt
import timber.log.Timber
import io.reactivex.schedulers.Schedulers
import com.polidea.rxandroidble2.RxBleCustomOperation
import com.polidea.rxandroidble2.internal.connection.RxBleGattCallback
import io.reactivex.Observable
import io.reactivex.Scheduler
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.TimeUnit

internal class GattCacheRefresher : RxBleCustomOperation<Unit> {

    override fun asObservable(
        bluetoothGatt: BluetoothGatt,
        rxBleGattCallback: RxBleGattCallback,
        scheduler: Scheduler
    ): Observable<Unit> {
        // fromCallable runs the refresh on the given scheduler at subscription. delay then moves
        // the Unit to the computation scheduler after 500 ms.
        return Observable
            .fromCallable { refreshGattCache(bluetoothGatt) }
            .delay(500, TimeUnit.MILLISECONDS, Schedulers.computation())
            .subscribeOn(scheduler)
    }

    // Calls the hidden BluetoothGatt.refresh() through reflection to clear the GATT cache.
    private fun refreshGattCache(bluetoothGatt: BluetoothGatt) {
        // Runtime exceptions outside these three catches escape fromCallable as onError.
        try {
            val refresh = bluetoothGatt.javaClass.getMethod("refresh")
            val result = refresh.invoke(bluetoothGatt)
            Timber.i("Gatt cache refresh successful: $result")
        } catch (e: NoSuchMethodException) {
            Timber.e("No such method exception occurred while refreshing device")
        } catch (e: IllegalAccessException) {
            Timber.e("Illegal access exception occurred while refreshing device")
        } catch (e: InvocationTargetException) {
            Timber.e("Invocation target exception occurred while refreshing device")
        }
    }
}
