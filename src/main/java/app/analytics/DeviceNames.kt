/*
 * Maps each ProductType and SolvaVo constant to a fixed display string. Each internal function
 * delegates to a private `when` with no `else` branch. Because that `when` is used as an
 * expression, adding a constant to either enum stops compilation until the new constant is given a
 * name here.
 */
package app.analytics

import com.welvatec.elviepump.data.domain.device.ProductType
import com.welvatec.elviepump.data.domain.device.SolvaVo

internal fun ProductType.productName(): String = productNameImpl()

/**
 * Every ProductType is listed explicitly, so the result depends only on the constant: for example,
 * LIMA_PLUS yields "Stride Plus" and LEVO yields "Levo Double".
 */
private fun ProductType.productNameImpl(): String = when (this) {
    ProductType.LIMA -> "Elvie Stride"
    ProductType.LIMA_PLUS -> "Stride Plus"
    ProductType.LISA -> "Stride Single"
    ProductType.PUMA -> "Elvie Pump"
    ProductType.LEVO -> "Levo Double"
}

// Same as productName, except LEVO is named "Stride 2 Double".
internal fun ProductType.productNameStride2(): String = productNameStride2Impl()

private fun ProductType.productNameStride2Impl(): String = when (this) {
    ProductType.LIMA -> "Elvie Stride"
    ProductType.LIMA_PLUS -> "Stride Plus"
    ProductType.LISA -> "Stride Single"
    ProductType.PUMA -> "Elvie Pump"
    ProductType.LEVO -> "Stride 2 Double"
}

internal fun SolvaVo.solvaVoName(): String = solvaVoNameImpl()

/**
 * Also exhaustive: any new SolvaVo must be given a name here.
 */
private fun SolvaVo.solvaVoNameImpl(): String = when (this) {
    SolvaVo.LIMA -> "Stride"
    SolvaVo.PUMA -> "Pump"
}
