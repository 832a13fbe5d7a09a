/*
 * Fills AppBarLayout's three slots for the home screen: a question-mark help button in the
 * navigation slot, the pump logo as the title and a drawer button as the action. Both click
 * callbacks come from the caller, and this code keeps no state of its own.
 */
package app.home.guides

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

import app.sidemenu.AlertLayoutIds
import app.text.withTestTag

import design.components.AppBarLayout
import design.components.DrawerButton

@Composable
private fun pumpLogo() {
    Image(
        painter = painterResource(AlertLayoutIds.pumpLogo),
        contentDescription = null
    )
}

/**
 * The test tag is chained onto the caller's modifier, so any modifier the caller passes is kept.
 */
@Composable
private fun questionMarkButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        IconButton(
            onClick = onClick,
            modifier = modifier.withTestTag("HelpButton")
        ) {
            // The icon has a null content description, so it gives the help button no spoken
            // label.
            Image(
                painter = painterResource(AlertLayoutIds.questionMark),
                contentDescription = null
            )
        }
    }
}

@Composable
fun showHomeAppBar(
    onInfoClicked: () -> Unit,
    onDrawerClicked: () -> Unit,
) {
    AppBarLayout(navigationIcon = { questionMarkButton(onInfoClicked) },
        title = { pumpLogo() },
        actions = { DrawerButton(onClick = onDrawerClicked) })
}
