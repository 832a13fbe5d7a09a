/*
 * Top-level image content for a pump status tile, painted from the Dimens.dimen12 id with no
 * content description.
 */
package account2

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import resourceids.Dimens

val pumpStatusTileContent: @Composable () -> Unit = {
    Image(
        painter = painterResource(id = Dimens.dimen12),
        contentDescription = null
    )
}
