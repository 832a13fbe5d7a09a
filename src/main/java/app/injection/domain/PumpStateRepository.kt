/*
 * Publishes a session duration in whole seconds, driven by a millisecond counter. invoke seeds the
 * counter from LimaManager.commandResult, emits the current value, and then follows device states.
 * Idle or an error zeroes the counter. A connected pump re-reads the seed and watches pump status,
 * where the pumping state starts a 1 ms ticker. resetState zeroes the counter and restarts the
 * pipeline.
 */
package app.injection.domain

import app.injection2.LimaManager
import app.injection2.PumpState2
import app.schedulers.ConnectionStreams
import com.welvatec.elviepump.data.domain.model.DomainPumpState
import com.jakewharton.rxrelay2.BehaviorRelay
import datetime.secondsToMillis
import datetime.toSeconds
import domain.DomainSessionDuration
import domain.PumpStatus
import io.reactivex.Observable
import io.reactivex.Single
import java.util.concurrent.TimeUnit

class PumpStateRepository(
    private val limaManager: LimaManager,
    private val schedulers: ConnectionStreams,
) : () -> Observable<DomainSessionDuration> {

    private val observeScheduler = schedulers.errorStream
    /**
     * It is seeded with Unit so that invoke's switchMap runs on subscription, and each later
     * accept restarts the whole chain.
     */
    private val stateSubject = BehaviorRelay.createDefault(Unit)

    @Volatile
    private var tickCount: Long = 0L

    /**
     * It is built once and shared, so all subscribers use one device-state subscription; switchMap
     * drops the old branch whenever the device state changes.
     */
    private val stateStream: Observable<DomainSessionDuration> = limaManager
        .deviceStates()
        .observeOn(observeScheduler)
        .switchMap { device ->
            when (device) {
                PumpState2.Idle -> fallbackStream()
                is PumpState2.Connected -> observePumpState()
            }
        }
        .onErrorResumeNext(fallbackStream())
        .share()

    override fun invoke(): Observable<DomainSessionDuration> {
        return stateSubject.switchMap {
            // The counter is emitted before the seed arrives and again after it is applied;
            // distinctUntilChanged drops the repeat when both give the same second.
            loadInitialState()
                .flatMapObservable { stateStream.startWith(createState(tickCount)) }
                .startWith(createState(tickCount))
                .distinctUntilChanged()
                .observeOn(schedulers.readyStream)
        }
    }

    fun resetState() {
        tickCount = 0
        stateSubject.accept(Unit)
    }

    private fun loadInitialState(): Single<DomainSessionDuration> = Single
        .defer {
            // defer calls commandResult on each subscription rather than once.
            limaManager.commandResult()
        }
        .subscribeOn(observeScheduler)
        .doOnSuccess { sessionDuration ->
            tickCount = secondsToMillis(sessionDuration.timeInSeconds)
        }

    private fun observePumpState(): Observable<DomainSessionDuration> = loadInitialState()
        .flatMapObservable { limaManager.pumpStatus() }
        .map(StatusToPumpStateMapper)
        .distinctUntilChanged()
        .observeOn(observeScheduler)
        .switchMap { state ->
            when (state) {
                // In the pumping state the ticker runs; any other state emits the current count
                // once, which freezes the time.
                DomainPumpState.PUMPING_STATE -> tickerStream()
                else -> Observable.just(createState(tickCount))
            }
        }

    private fun fallbackStream(): Observable<DomainSessionDuration> = Observable
        .fromCallable {
            tickCount = 0
            createState(tickCount)
        }
        .subscribeOn(observeScheduler)

    /**
     * It ticks at once and then every millisecond, emitting the count before incrementing it, so a
     * counter at 0 emits 0 and becomes 1.
     */
    private fun tickerStream(): Observable<DomainSessionDuration> = Observable
        .interval(0, 1, TimeUnit.MILLISECONDS, observeScheduler)
        .map {
            val current = tickCount
            tickCount += 1
            current
        }
        .map(::createState)

    /**
     * Converts milliseconds to seconds with toSeconds and narrows the result to Int.
     */
    private fun createState(millis: Long): DomainSessionDuration = DomainSessionDuration(
        timeInSeconds = toSeconds(millis)
            .toInt(),
    )

    private object StatusToPumpStateMapper :
        (PumpStatus) -> DomainPumpState {

        override fun invoke(status: PumpStatus): DomainPumpState {
            return status.pumpState
        }
    }
}
