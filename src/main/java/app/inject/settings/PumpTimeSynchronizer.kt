/*
 * Contract for bringing a pump's clock in line with the phone's, completing when finished.
 */
package app.inject.settings

import app.injection2.PumpStateSource
import com.welvatec.elviepump.data.domain.model.MacAddress
import io.reactivex.Completable

interface PumpTimeSynchronizer {
    fun synchronize(stateSource: PumpStateSource, pumpMacAddress: MacAddress): Completable
}
