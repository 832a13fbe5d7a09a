/*
 * Shows a titled menu of product types with one selectable row per product, and reports each tap
 * to the caller. The highlighted row comes from a local state seeded once from model.selected. A
 * tap updates that state first so the highlight moves at once, then passes the product to
 * onSelected. Row labels come from localization keys picked per product type.
 */
package account2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import app.localization.stringResource
import app.personalize.state.ProductTypeSelectorContent
import app.sidemenu.Dimens
import app.text.withTestTag
import app.ui.list.SelectionMenuItem
import app.ui.list.TitledWideMenuSection
import com.welvatec.elviepump.data.domain.device.ProductType

@Composable
fun ProductSelector(model: ProductTypeSelectorContent, onSelected: (ProductType) -> Unit) {
    // remember has no key, so a later change to model.selected does not reset this value; only
    // taps below change it.
    var selected by remember { mutableStateOf(model.selected) }

    TitledWideMenuSection(
        title = stringResource(id = "personalize.product_selector.header"),
        subtitle = stringResource(id = "personalize.product_selector.description"),
        horizontalPadding = Dimens.medium,
        menuItems = model.products.mapIndexed { i, product ->
            {
                // The test tag joins the list index with the product's string form, e.g. "item 0:
                // PUMA" for a first entry of PUMA.
                SelectionMenuItem(
                    modifier = Modifier.withTestTag("item $i: $product"),
                    text = stringResource(product.getProductLabelKey()),
                    selected = selected == product,
                    onClick = {
                        selected = product
                        onSelected(product)
                    }
                )
            }
        }
    )
}

/**
 * The when is an expression over the enum, so it must stay exhaustive: a new ProductType will not
 * compile until it gets a key here.
 */
private fun ProductType.getProductLabelKey() = when (this) {
    ProductType.PUMA -> "generic.pump_device"
    ProductType.LIMA -> "generic.stride_device"
    ProductType.LISA -> "generic.stride_single_device"
    ProductType.LIMA_PLUS -> "generic.stride_plus_device"
    ProductType.LEVO -> "generic.stride_levo_device"
}
