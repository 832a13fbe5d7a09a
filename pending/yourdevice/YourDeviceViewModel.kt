package yourdevice

import app.account.ObserveDeviceStateUseCase
import androidx.lifecycle.ViewModel
import com.welvatec.elviepump.mvi.core.common.createProcessor
import com.welvatec.elviepump.mvi.core.common.noActionFlow
import app.insights.usecase.HomeMenuItemsUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import evvitor.state.SideMenuEvent
import evvitor.state.UpdateSideMenuReducer
import evvitor.state.YourDeviceDataReceived
import evvitor.YourDeviceEvent
import evvitor.state.YourDeviceViewState
import app.state.Transformer

class YourDeviceViewModel(
    private val observeEvviTorUseCase: HomeMenuItemsUseCase,
    private val observeYourDeviceStateUseCase: ObserveDeviceStateUseCase
) : ViewModel() {

    /**
     * Side-menu events only emit one-off navigation events and leave the view state unchanged, so
     * each returns noActionFlow.
     */
    val processor = createProcessor(
        tag = this,
        initialState = YourDeviceViewState(),
        buildState = { handlePrepare() },
        eventProcessor = { state, event ->
            when (event) {
                is SideMenuEvent.SideMenuClicked ->
                    state.emit(YourDeviceEvent.GoToMenu(event.evviTor)).noActionFlow()
                SideMenuEvent.SideMenuDismissed ->
                    state.emit(YourDeviceEvent.BackPressed).noActionFlow()
            }
        }
    )

    /**
     * Both sources are collected at once, and each emission becomes its own reducer. Neither waits
     * for the other.
     */
    private fun handlePrepare(): Flow<Transformer<YourDeviceViewState>> =
        merge(
            observeEvviTorUseCase().map { UpdateSideMenuReducer(it) },
            observeYourDeviceState()
        )

    private fun observeYourDeviceState(): Flow<Transformer<YourDeviceViewState>> = observeYourDeviceStateUseCase()
        .map {
            // The five fields are passed by position, so their order must match the
            // YourDeviceDataReceived constructor.
            YourDeviceDataReceived(
                it.appVersion,
                it.deviceModel,
                it.api,
                it.apiVersion,
                it.deviceOsVersion
            )
        }
}
