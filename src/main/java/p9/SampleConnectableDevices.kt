/*
 * Emits one fixed result and then completes: a Lima page whose pump is NOT_CONNECTABLE, with the
 * bottom button hidden.
 */
package p9

import app.pump.controls.PumpPages
import app.pump.state.BottomButtonState
import app.pump.state.ValnoRo
import app.pump.state.DeviceState
import app.pump.state.ObservePumpsResult
import app.pump.state.PumpPage
import app.pump.state.PumpingData
import com.welvatec.elviepump.data.domain.model.DomainValnoRo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class SampleConnectableDevices : () -> Flow<ObservePumpsResult> {

  override operator fun invoke(): Flow<ObservePumpsResult> {
    // Because flowOf completes after this one value, collectors never see any later update.
    return flowOf(
      ObservePumpsResult(
        pages = PumpPages.Lima(
          PumpPage(
            other = PumpingData(
              valnoRo = ValnoRo(DomainValnoRo.LEFT, true, false),
              status = DeviceState.NOT_CONNECTABLE,
            ),
          )
        ),
        bottomButtonState = BottomButtonState.DO_NOT_SHOW
      )
    )
  }
}
