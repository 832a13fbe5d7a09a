/*
 * Suspends until the first connection event whose pump info matches the predicate; any exception,
 * including the stream ending without a match, becomes a failed Result.
 */
package bluetooth.scan

import com.welvatec.elviepump.data.domain.device.PumpInfo
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx2.asFlow
import pump.connection.ConnectionSource

suspend fun ConnectionSource.scan(predicate: (PumpInfo) -> Boolean): Result<PumpInfo> = runCatching {
    observeConnection().asFlow().map {
        it.pumpInfo
    }.filter {
        predicate.invoke(it)
    }.first()
}
