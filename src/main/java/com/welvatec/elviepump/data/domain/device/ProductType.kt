package com.welvatec.elviepump.data.domain.device

/**
 * The product a pump is used as. Stored by name (preferences, navigation arguments), so renaming a
 * constant breaks reading values saved earlier. PUMA is the Puma family; the others are Lima
 * family products.
 */
enum class ProductType(val solvaVo: SolvaVo) {
    PUMA(SolvaVo.PUMA),
    LIMA(SolvaVo.LIMA),
    LIMA_PLUS(SolvaVo.LIMA),
    LISA(SolvaVo.LIMA),
    LEVO(SolvaVo.LIMA)
}
