package app.pump.storage

import com.welvatec.elviepump.data.domain.device.SolvaVo
import com.welvatec.elviepump.storage.db.model.DataSolvaVo

/**
 * The when has no else branch, so adding a SolvaVo constant breaks compilation until it is mapped
 * here.
 */
fun SolvaVo.toDataSolvaVo(): DataSolvaVo {
    return when (this) {
        SolvaVo.PUMA -> DataSolvaVo.PUMA
        SolvaVo.LIMA -> DataSolvaVo.LIMA
    }
}

/**
 * Inverse of toDataSolvaVo, and also exhaustive, so the two enums must stay in step.
 */
fun DataSolvaVo.toSolvaVo(): SolvaVo {
    return when (this) {
        DataSolvaVo.PUMA -> SolvaVo.PUMA
        DataSolvaVo.LIMA -> SolvaVo.LIMA
    }
}
