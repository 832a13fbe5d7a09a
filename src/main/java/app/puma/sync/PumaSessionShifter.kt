/*
 * Fetches pump history, shifts the session's times with a shifter built for the pump's MAC
 * address, stores it, and then checks a pump flag, all as one Completable.
 */
package app.puma.sync

import app.pump.session.PumaRawDataSession
import app.pump2.PumpApi
import app.sessionstore.SessionStorer
import com.welvatec.elviepump.data.domain.device.SolvaVo
import io.reactivex.Completable
import timber.log.Timber
import pump.timeshift.TimeShifterFactory

class PumaSessionShifter(
    private val pumaManager: PumpApi,
    private val pumaHardwareSessionRepository: SessionStorer,
    private val timeShifterFactory: TimeShifterFactory
) : (Int, Int) -> Completable {

    override fun invoke(pumpIndex: Int, nrOfSessions: Int): Completable = shiftSessionsTime(pumpIndex, nrOfSessions)

    private fun shiftSession(pumpIndex: Int, session: PumaRawDataSession): PumaRawDataSession =
            (pumaManager.getDevicesSnapshot()[pumpIndex] ?: throw IllegalStateException(
                    "Pump not in active devices when shifting time"))
                    .let { timeShifterFactory.createPumaShifter(it.pumpInfo.macAddress).shiftSession(session) }

    fun shiftSessionsTime(pumpIndex: Int, nrOfSessions: Int): Completable =
            pumaManager.fetchHistory(pumpIndex, nrOfSessions)
                    .map { shiftSession(pumpIndex, it) }
                    .map { pumaHardwareSessionRepository.saveSessionData(it) }
                    .doOnSuccess(SyncLogger)
                    .flatMap { pumaManager.checkPumpFlag(pumpIndex, nrOfSessions) }
                    .ignoreElement()

    private object SyncLogger : (Unit) -> Unit {
        override fun invoke(p1: Unit) {
            Timber.tag("DT_DEVICE_SYNC")
                    .d("${SolvaVo.PUMA} hardware data")
        }
    }
}
