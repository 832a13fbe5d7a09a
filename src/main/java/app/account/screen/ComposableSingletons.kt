/*
 * Holds two composable lambdas as fixed values: one draws the account image tinted light blue with
 * screen padding, and the other shows AccountScreen over a freshly created store.
 */
package app.account.screen

import account.state.YourAccountState
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import app.mvi.store.StoreFactory.createStore
import app.sidemenu.AlertLayoutIds
import app.sidemenu.Dimens
import app.sidemenu.ThemeColors

internal object ComposableSingletons {
    /**
     * The image passes null as its content description, so it carries no label for accessibility
     * services.
     */
    val accountScreenLambda1: @Composable () -> Unit = {
        Image(painterResource(AlertLayoutIds.accountImage), null,
            Modifier.padding(Dimens.screenPadding),
            colorFilter = ColorFilter.tint(ThemeColors.lightBlue))
    }

    /**
     * Shows AccountScreen over a store seeded with a default YourAccountState.
     */
    val accountScreenLambda2: @Composable () -> Unit = {
        AccountScreen(createStore(YourAccountState()))
    }
}
