/*
 * Emits one ObserveYourDeviceResult per collection and then completes; the texts are read from
 * TextProvider when the flow is collected, not when it is invoked.
 */
package app.account

import app.text3.TextProvider
import app.personalize.state.ObserveYourDeviceResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ObserveYourDeviceStateUseCase(private val deviceUtil: TextProvider) :
    () -> Flow<ObserveYourDeviceResult> {
    override fun invoke(): Flow<ObserveYourDeviceResult> = flow {
        // The arguments are positional, so their order must match the result's constructor.
        emit(
            ObserveYourDeviceResult(
                deviceUtil.getSubtitle(),
                deviceUtil.getCaption(),
                deviceUtil.getFooter(),
                deviceUtil.getTitle(),
                deviceUtil.getHint(),
                )
        )
    }
}
