/*
 * Keeps fixed composable lambdas for menu rows: two empty slots, two that each draw one label, and
 * a row that puts those two labels into BaseMenuItem with a click handler that does nothing.
 */
package app.ui.list

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object BaseMenuItemSingletons {
    val lambda1Composable: @Composable RowScope.() -> Unit = {
    }
    val lambda2Composable: @Composable RowScope.() -> Unit = {
    }
    val lambda3Composable: @Composable RowScope.() -> Unit = {
        Text("Text")
    }
    val lambda4Composable: @Composable RowScope.() -> Unit = {
        Text("Text 2")
    }
    /**
     * Reads lambda3 and lambda4 through their getters, so the row shows "Text" as leading content
     * and "Text 2" as trailing content.
     */
    val lambda5Composable: @Composable () -> Unit = {
        BaseMenuItem(leadingContent = lambda3, trailingContent = lambda4, onClick = {
        })
    }

    val lambda1: @Composable RowScope.() -> Unit
        get() = lambda1Composable

    val lambda2: @Composable RowScope.() -> Unit
        get() = lambda2Composable

    val lambda3: @Composable RowScope.() -> Unit
        get() = lambda3Composable

    val lambda4: @Composable RowScope.() -> Unit
        get() = lambda4Composable
}
