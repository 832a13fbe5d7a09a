/*
 * Maps a PumpInfo to a cold flow of the PumpIndex under which that device is currently connected,
 * or null when it is not. Invoking the class picks a source by device type: the Lima manager's
 * state flow or the Puma manager's map of connections. It wraps that source in a hand-written Flow
 * whose collector turns each upstream value into exactly one downstream emission, null included,
 * with no deduplication. Nothing is cached: each call asks the manager for its stream again and
 * builds a new wrapper.
 */
package app.injection.domain

import app.injection2.LimaDeviceBleCoroutines
import app.pump2.PumaDeviceBleCoroutines
import com.welvatec.elviepump.data.domain.device.PumpInfo
import com.welvatec.elviepump.data.domain.device.SolvaVo
import com.welvatec.elviepump.data.domain.model.MacAddress
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pump.connection.PumpConnection
import pump.connection.PumpDeviceStateBase
import pump.connection.PumpIndex
import app.injection2.PumpState2

class ObserveDeviceIndex(
    private val pumaManager: PumaDeviceBleCoroutines,
    private val limaManager: LimaDeviceBleCoroutines
) : (PumpInfo) -> Flow<PumpIndex?> {

    /**
     * Each collect call subscribes to the Lima state flow and hands it a collector that wraps the
     * downstream one.
     */
    private class LimaIndexFlow(
        private val flow: Flow<PumpDeviceStateBase>,
        private val address: MacAddress
    ) : Flow<PumpIndex?> {

        private class LimaIndexCollector(
            private val collector: FlowCollector<PumpIndex?>,
            private val address: MacAddress
        ) : FlowCollector<PumpDeviceStateBase> {

            override suspend fun emit(value: PumpDeviceStateBase) {
                // Only a Connected state carries info to compare. Any other state, or a Connected
                // one with another address, falls through to null, so a disconnect turns an
                // earlier LIMA into null.
                val macAddress = (value as? PumpState2.Connected)
                    ?.info
                    ?.macAddress
                // Lima has one fixed index, so a match yields LIMA directly instead of looking up
                // a number.
                val index = if (address == macAddress) PumpIndex.LIMA else null
                collector.emit(index)
            }
        }

        override suspend fun collect(collector: FlowCollector<PumpIndex?>) {
            this.flow.collect(LimaIndexCollector(collector, address))
        }

    }

    /**
     * Uses the same wrapping as LimaIndexFlow, but the upstream values are maps from an Int key to
     * a PumpConnection, and the key becomes the index.
     */
    private class PumaIndexFlow(
        private val flow: Flow<Map<Int, PumpConnection>>,
        private val address: MacAddress,
        private val observeDeviceIndex: ObserveDeviceIndex
    ) : Flow<PumpIndex?> {

        private class PumaIndexCollector(
            private val collector: FlowCollector<PumpIndex?>,
            private val address: MacAddress,
            private val observeDeviceIndex: ObserveDeviceIndex
        ) : FlowCollector<Map<Int, PumpConnection>> {

            /**
             * Takes the first connection whose address matches, in the map's iteration order. No
             * match, or a key that PumpIndex.of rejects by throwing, emits null. E.g. {1 ->
             * matching pump} emits PumpIndex.of(1).
             */
            override suspend fun emit(value: Map<Int, PumpConnection>) {
                val index = value.toList()
                    .firstOrNull { it.second.pumpInfo.macAddress == address }
                    ?.first
                    ?.runCatching { PumpIndex.of(this) }
                    ?.getOrNull()
                collector.emit(index)
            }
        }

        override suspend fun collect(collector: FlowCollector<PumpIndex?>) {
            flow.collect(
                PumaIndexCollector(
                    collector,
                    address,
                    observeDeviceIndex
                )
            )
        }

    }

    /**
     * This when is an expression, so it must cover every SolvaVo; each type reads only its own
     * manager.
     */
    override operator fun invoke(pumpInfo: PumpInfo) = when (pumpInfo.type) {
        SolvaVo.PUMA -> pumaFlow(pumpInfo.macAddress)
        SolvaVo.LIMA -> limaFlow(pumpInfo.macAddress)
    }

    private fun limaFlow(address: MacAddress): Flow<PumpIndex?> {
        return LimaIndexFlow(limaManager.stateFlow(), address)
    }

    private fun pumaFlow(address: MacAddress): Flow<PumpIndex?> {
        // The Puma source is a map of every connection, so a single pump's index is found by
        // searching it for the address.
        return PumaIndexFlow(pumaManager.observeValues(), address, this)
    }
}
