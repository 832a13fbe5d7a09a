package onboarding3

import androidx.compose.runtime.Composable
import design.components.AppBar
import design.components.DrawerButton
import design.components.backButton

@Composable
fun Header(title: String, onBackClicked: () -> Unit, onDrawerClicked: () -> Unit) {
    // The back button goes in the navigation slot and the drawer button in actions.
    AppBar(navIcon = {
        backButton(onClick = onBackClicked)
    }, title = title, actions = {
        DrawerButton(onClick = onDrawerClicked)
    }, centerTitle = true)
}

@Composable
fun NoNavHeader(title: String) {
    // This bar has no navigation or action buttons.
    AppBar(title = title, centerTitle = true)
}
