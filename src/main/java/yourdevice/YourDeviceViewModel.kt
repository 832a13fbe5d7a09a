/*
 * Drives the side menu and device-information screen through an MVI processor that starts from a
 * default YourDeviceViewState. On prepare it merges the menu-items flow and the device-state flow
 * into state transformers. Clicking or dismissing the menu emits an EvviTorEvent, wrapped in
 * noActionFlow.
 */
package yourdevice

import app.account.ObserveYourDeviceStateUseCase
import androidx.lifecycle.ViewModel
import com.welvatec.elviepump.mvi.core.common.createProcessor
import com.welvatec.elviepump.mvi.core.common.noActionFlow
import app.insights.usecase.HomeMenuItemsUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import evvitor.state.SideMenuEvent
import evvitor.state.UpdateSideMenu
import evvitor.state.YourDeviceDataReceived
import evvitor.state.EvviTorEvent
import evvitor.state.YourDeviceViewState
import app.state.Transformer

class YourDeviceViewModel(
    private val observeEvviTorUseCase: HomeMenuItemsUseCase,
    private val observeYourDeviceStateUseCase: ObserveYourDeviceStateUseCase
) : ViewModel() {

    val processor = createProcessor<SideMenuEvent, YourDeviceViewState, Transformer<YourDeviceViewState>, EvviTorEvent>(
        initialState = YourDeviceViewState(),
        prepare = { handlePrepare() },
        onEvent = { event ->
            when (event) {
                is SideMenuEvent.SideMenuClicked ->
                    noActionFlow(emit(EvviTorEvent.GoToMenu(event.evviTor)))
                // This branch matches SideMenuDismissed by equality rather than with is, so it is
                // a single object. Dismissing the menu emits BackPressed, with no menu target.
                SideMenuEvent.SideMenuDismissed ->
                    noActionFlow(emit(EvviTorEvent.BackPressed))
            }
        }
    )

    /**
     * merge collects both flows at the same time and forwards each value as it arrives. Menu
     * updates and device data can therefore interleave in any order, and neither flow waits for
     * the other to finish.
     */
    private fun handlePrepare(): Flow<Transformer<YourDeviceViewState>> =
        merge(
            observeEvviTorUseCase().map { UpdateSideMenu(it) },
            observeYourDeviceState()
        )

    private fun observeYourDeviceState(): Flow<Transformer<YourDeviceViewState>> = observeYourDeviceStateUseCase()
        .map {
            // Copies five fields of the use-case result into YourDeviceDataReceived by position,
            // so their order must match that constructor's parameter order.
            YourDeviceDataReceived(
                it.appVersion,
                it.deviceModel,
                it.api,
                it.apiVersion,
                it.deviceOsVersion
            )
        }
}
