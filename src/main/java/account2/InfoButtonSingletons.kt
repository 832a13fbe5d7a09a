/*
 * Holds the info button content as one top-level composable lambda that draws the info icon with
 * no content description.
 */
package account2

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.sidemenu.AlertLayoutIds

val infoButtonContent: @Composable () -> Unit = {
    Image(
        painter = painterResource(id = AlertLayoutIds.infoIcon),
        contentDescription = null
    )
}
