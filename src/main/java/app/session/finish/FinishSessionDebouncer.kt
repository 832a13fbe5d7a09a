/*
 * Collapses bursts of finish requests into one session finish and reports its outcome as a flow.
 * requestFinish pushes into a shared flow that is debounced by 500 ms. Each value that gets
 * through runs finishUserSession.execute once and emits its Result.
 */
package app.session.finish

import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.debounce

class FinishSessionDebouncer(
    private val finishUserSession: FinishUserSession
) {
    /**
     * With no replay, requests made while nothing collects are lost. One buffered slot with
     * DROP_LATEST keeps tryEmit from suspending and drops further requests while one is pending.
     */
    private val finishSession = MutableSharedFlow<Boolean>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_LATEST
    )

    fun requestFinish() {
        finishSession.tryEmit(true)
    }

    @OptIn(FlowPreview::class)
    fun observeFinishSession(): Flow<Result<String>> =
        DebouncedFinishFlow(finishSession.debounce(500L))

    private inner class DebouncedFinishFlow(
        private val upStream: Flow<Boolean>
    ) : Flow<Result<String>> {

        override suspend fun collect(collector: FlowCollector<Result<String>>) {
            upStream.collect(DebounceCollector(collector))
        }
    }

    private inner class DebounceCollector(
        private val downStream: FlowCollector<Result<String>>
    ) : FlowCollector<Boolean> {

        override suspend fun emit(value: Boolean) {
            downStream.emit(finishUserSession.execute())
        }
    }

    companion object
}
