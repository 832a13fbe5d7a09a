/*
 * Pairs the product types on offer with the selected one.
 */
package app.personalize.state

import com.welvatec.elviepump.data.domain.device.ProductType

data class ProductTypeSelectorContent(
    val products: List<ProductType>,
    val selected: ProductType
)
