/*
 * Shared reader shape: read runs one read on a connection, and setAction sets a success callback,
 * which some readers reject by throwing.
 */
package pump.read

import io.reactivex.Single
import com.polidea.rxandroidble2.RxBleConnection

internal interface ReadCommand {

    fun <T> read(connection: RxBleConnection): Single<T>

    fun setAction(action: (Any) -> Unit)
}
