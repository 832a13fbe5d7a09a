/*
 * Each field holds one composable lambda built once with the object and reused on every read.
 * appBarLambda1 draws the icon from AlertLayoutIds.appBarIcon, and appBarLambda3 lays out AppBar
 * over a two-label pager with a gap below. appBarLambda4 runs appBarLambda3 unchanged as its
 * content, under a different value for the getLocalizer() local.
 */
package controls.ui.components

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.localization.fromMapper
import app.localization.getLocalizer
import app.sidemenu.AlertLayoutIds
import kotlinx.collections.immutable.persistentListOf

/**
 * Composable lambdas shared by the app bar.
 */
@OptIn(ExperimentalFoundationApi::class)
object AppBarSingletons {
    val appBarLambda1: @Composable () -> Unit = {
        Image(
            painter = painterResource(id = AlertLayoutIds.appBarIcon),
            contentDescription = null,
        )
    }

    /**
     * Emits no UI when invoked, for callers that need a composable lambda but nothing drawn.
     */
    val appBarLambda2: @Composable () -> Unit = {}

    val appBarLambda3: @Composable () -> Unit = {
        Column {
            val labels = persistentListOf("L", "R")
            // pageCount reads labels.size, so the two labels give a two-page pager;
            // rememberPagerState keeps the current page across recompositions.
            val pagerState = rememberPagerState(
                pageCount = { labels.size },
            )

            AppBar(labels, pagerState)

            // Leaves 20 dp of empty space under the bar inside the Column.
            Spacer(Modifier.height(20.dp))
        }
    }

    val appBarLambda4: @Composable () -> Unit = {
        CompositionLocalProvider(
            getLocalizer() provides fromMapper { it },
            content = appBarLambda3,
        )
    }
}
