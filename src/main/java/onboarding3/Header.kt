/*
 * Builds app bars from AppBar: one with back and drawer buttons wired to the given callbacks, and
 * one with only the title.
 */
package onboarding3

import androidx.compose.runtime.Composable
import design.components.AppBar
import design.components.DrawerButton
import design.components.BackButton

@Composable
fun Header(title: String, onBackClicked: () -> Unit, onDrawerClicked: () -> Unit) {
    AppBar(navigationIcon = {
        BackButton(onClick = onBackClicked)
    }, title = title, actions = {
        DrawerButton(onClick = onDrawerClicked)
    })
}

@Composable
fun NoNavHeader(title: String) {
    // Empty slot lambdas leave the bar with no buttons.
    AppBar(navigationIcon = {}, title = title, actions = {})
}
