/*
 * Each getter hands back the stored lambda itself, so every read of lambda1 or lambda2 yields the
 * same empty instance rather than a new block.
 */
package app.ui.list

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

// Empty row-scoped content slots.
object BaseListItemSingletons {
    val lambda1Composable: @Composable RowScope.() -> Unit = {
    }
    val lambda2Composable: @Composable RowScope.() -> Unit = {
    }

    val lambda1: @Composable RowScope.() -> Unit
        get() = lambda1Composable

    val lambda2: @Composable RowScope.() -> Unit
        get() = lambda2Composable
}
