package design.components

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.sidemenu.AlertLayoutIds

/**
 * The product logo at the top of the selector screens.
 */
@Composable
fun Logo(modifier: Modifier = Modifier) {
    Image(
        painter = painterResource(id = AlertLayoutIds.pumpLogo),
        contentDescription = null,
        modifier = modifier
    )
}
