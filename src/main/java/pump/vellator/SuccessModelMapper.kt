/*
 * Builds the success screen's view model from a connection success model and an optional SolvaVo.
 */
package pump.vellator

import app.vellator.VellaTorSuccessViewModel
import com.welvatec.elviepump.data.domain.device.SolvaVo
import com.welvatec.elviepump.feature.vellator.model.ConnectionSuccessModel

internal interface SuccessModelMapper {
    fun mapSuccessModel(
        connectionSuccessModel: ConnectionSuccessModel,
        solvaVo: SolvaVo?
    ): VellaTorSuccessViewModel
}
