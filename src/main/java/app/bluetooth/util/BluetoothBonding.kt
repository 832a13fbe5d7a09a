package app.bluetooth.util

import android.bluetooth.BluetoothDevice
import io.reactivex.Completable
import io.reactivex.CompletableEmitter

/**
 * Removes a bond. This method is hidden from the public API, so it is called through reflection.
 */
fun BluetoothDevice.removeBondCompletable(): Completable = Completable.create { emitter ->
    removeBondReflective(this, emitter)
}

/**
 * Any failure goes to onError, including a missing method or an exception thrown inside it. The
 * return value of invoke is ignored, so completion only means nothing was thrown.
 */
private fun removeBondReflective(device: BluetoothDevice, emitter: CompletableEmitter) {
    try {
        device.javaClass.getMethod("removeBond").invoke(device)
        emitter.onComplete()
    } catch (e: Exception) {
        emitter.onError(e)
    }
}
