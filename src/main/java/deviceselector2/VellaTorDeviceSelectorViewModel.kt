/*
 * Builds the device selector's processor. The device list is fetched once, for the current region
 * and SolvaVo.LIMA, to form the initial state. Each action then becomes a flow of reducers, or,
 * for Continue, a saved product plus an onboarding effect.
 */
package deviceselector2

import androidx.lifecycle.ViewModel
import app.device.select.DeviceSelectorFilter
import app.device.select.toProductType
import app.di2.ProductListUseCase
import app.di2.RegionProvider
import app.di2.UpdatePumpProductUseCase
import com.welvatec.elviepump.data.domain.device.SolvaVo
import devicepicker.DeviceSelectorAction
import com.welvatec.elviepump.feature.deviceselector.state.VellaTorDeviceSelectorEffect
import devicepicker.VellaTorDeviceSelectorViewState
import devicepicker.ProductClickedReducer
import devicepicker.ShowErrorReducer
import com.welvatec.elviepump.mvi.core.common.createProcessor
import com.welvatec.elviepump.mvi.core.common.noActionFlow
import app.state.Transformer
import kotlinx.coroutines.flow.flowOf

class VellaTorDeviceSelectorViewModel(
    private val saveSelectedPumpModelType: UpdatePumpProductUseCase,
    getFilteredDevices: ProductListUseCase,
    getCurrentRegion: RegionProvider
) : ViewModel() {

    internal val processor = createProcessor<DeviceSelectorAction, VellaTorDeviceSelectorViewState, Transformer<VellaTorDeviceSelectorViewState>, VellaTorDeviceSelectorEffect>(
        initialState = VellaTorDeviceSelectorViewState(
            devices = getFilteredDevices(
                DeviceSelectorFilter(
                    region = getCurrentRegion(),
                    solvaVo = SolvaVo.LIMA
                ),
                true
            )
        )
    ) { action ->
        when (action) {
            is DeviceSelectorAction.ProductClicked -> flowOf(ProductClickedReducer(action.selectableDevice))
            is DeviceSelectorAction.ContinueClicked -> {
                // The product type is saved before GoToOnboarding is emitted. This branch returns
                // noActionFlow(Unit) instead of a reducer.
                val productType = action.selectableDevice.toProductType()
                saveSelectedPumpModelType.updatePumpProduct(productType)
                emit(VellaTorDeviceSelectorEffect.GoToOnboarding(action.selectableDevice.toProductType()))
                noActionFlow(Unit)
            }
            is DeviceSelectorAction.ShowError -> flowOf(ShowErrorReducer(action.showError))
        }
    }
}
