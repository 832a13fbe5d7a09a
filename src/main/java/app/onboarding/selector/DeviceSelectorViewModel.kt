/*
 * Builds the processor behind onboarding device selection. At start it fetches the products
 * allowed by the current region, then either picks Puma at once or asks for the device list to be
 * shown. Later events read the store's current state. Close opens onboarding for the selected
 * product. Back saves the selection, then ends onboarding for Levo or shows the setup page. A
 * click becomes a selection action. Navigation leaves through store.emit, while state changes
 * travel as actions.
 */
package app.onboarding.selector

import androidx.lifecycle.ViewModel
import app.device.select.DeviceSelectorFilter
import app.device.select.SelectableDevice
import app.device.select.toProductType
import app.devices.selection.SelectDeviceUseCase
import app.di2.ProductListUseCase
import app.di2.RegionProvider
import app.viewmodel2.MarkOnboardingDone
import com.welvatec.elviepump.mvi.core.common.createProcessor
import com.welvatec.elviepump.mvi.core.common.noActionFlow
import app.state.Transformer
import deviceselector.DeviceSelectorAction
import deviceselector.DeviceSelectorEvent
import deviceselector.DeviceSelectorState
import deviceselector.OnboardingEvent
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class DeviceSelectorViewModel(
    private val saveSelectedDevice: SelectDeviceUseCase,
    getCurrentRegion: RegionProvider,
    getFilteredDevices: ProductListUseCase,
    private val finishOnboarding: MarkOnboardingDone,
) : ViewModel() {

    /**
     * Region and product list are read once, inside prepare, and wrapped in flowOf, so prepare
     * emits one action and does not follow later list changes.
     */
    val processor =
        createProcessor<DeviceSelectorEvent, DeviceSelectorState, Transformer<DeviceSelectorState>, OnboardingEvent>(
            initialState = DeviceSelectorState(),
            prepare = {
                flowOf(getFilteredDevices(DeviceSelectorFilter(getCurrentRegion())))
                    .map { devices ->
                        when (devices) {
                            // A single available device is selected without asking
                            listOf(SelectableDevice.Puma) -> {
                                // The choice is saved before SelectPuma is returned, since no
                                // click will save it. Any other list, including an empty one or
                                // one with Puma among others, goes to the selection screen.
                                saveSelectedDevice.selectDevice(SelectableDevice.Puma)
                                DeviceSelectorAction.SelectPuma
                            }
                            else -> DeviceSelectorAction.ShowSelectDeviceScreen(devices)
                        }
                    }
            },
            onEvent = { event ->
                val store = this
                when (event) {
                    is DeviceSelectorEvent.CloseRequested -> {
                        // If toProductType throws, runCatching turns that into null and no event
                        // is sent. In every case the flow carries no action, so state stays the
                        // same.
                        noActionFlow(runCatching {
                            store.state.value.selectableDevice.toProductType()
                        }.getOrNull()?.let {
                            store.emit(OnboardingEvent.OpenOnboarding(it))
                        })
                    }
                    is DeviceSelectorEvent.BackPressed -> {
                        val state = store.state.value
                        // The selection is saved for every device before the branch, so it is
                        // stored on both paths.
                        saveSelectedDevice.selectDevice(state.selectableDevice)
                        if (state.selectableDevice == SelectableDevice.Levo) {
                            // Onboarding is marked complete before FinishOnboarding is emitted.
                            finishOnboarding.complete()
                            noActionFlow(store.emit(OnboardingEvent.FinishOnboarding))
                        } else {
                            // Devices other than Levo stay in this flow and move to the setup page
                            // through a state action.
                            flowOf(DeviceSelectorAction.ShowSetupPage)
                        }

                    }
                    is DeviceSelectorEvent.DeviceClicked -> flowOf(
                        DeviceSelectorAction.SelectDevice(
                            event.selectableDevice
                        )
                    )
                }
            }
        )
}
