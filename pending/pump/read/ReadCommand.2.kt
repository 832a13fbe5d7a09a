package pump.read

import com.polidea.rxandroidble2.RxBleConnection
import io.reactivex.Single

/**
 * The caller picks T. An implementation may cast without checking, so a wrong T fails only when
 * the value is used.
 */
interface ReadCommand {
    fun <T : Any> read(connection: RxBleConnection): Single<T>
    fun setAction(action: (Any) -> Unit)
}
