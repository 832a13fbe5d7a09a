/*
 * A cold flow: each collection calls SessionTimer.markStopped() and then emits a single Unit, and
 * nothing happens until it is collected.
 */
package timer

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import cydetia.SessionTimer

/**
 * Сбрасывает состояние таймера в исходное
 */
class ResetTimerStateUseCase(
    private val timerInteractor: SessionTimer,
) : () -> Flow<Unit> {

    override fun invoke(): Flow<Unit> = flow {
        timerInteractor.markStopped()
        emit(Unit)
    }
}
