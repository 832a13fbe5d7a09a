/*
 * Shows one drawable resource as an icon, centered in a full-width row.
 */
package onboarding3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.sidemenu.Dimens
import app.sidemenu.ThemeColors

@Composable
fun GuideIcon(resId: Int, modifier: Modifier = Modifier) {
    // The row fills the width, so the Center arrangement centers the icon across all of it.
    Row(
        modifier = modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null contentDescription lets accessibility services skip the icon. The icon is sized
        // to Dimens.iconSize and tinted ThemeColors.amber.
        Icon(
            painterResource(resId), contentDescription = null,
            modifier = Modifier.size(Dimens.iconSize),
            tint = ThemeColors.amber
        )
    }
}
