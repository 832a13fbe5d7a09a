/*
 * Shows a scrollable single-choice list of strings inside the account scaffold, which has a title,
 * a back action and a side menu. selectionScreen keeps only a drawer state and passes the list to
 * bodyContent. The selection is not stored here, so after onValueClicked reports an index, the
 * caller must pass a new selectedIndex for the highlight to move.
 */
package account2

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.DrawerValue
import androidx.compose.material.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.menu.MenuTab
import app.menu.EvviTorState
import app.sidemenu.Dimens
import app.sidemenu.ThemeColors
import app.text.withTestTag
import app.ui.list.SelectionMenuItem
import app.ui.list.WideListSection

/**
 * Rows are matched to selectedIndex by position, so an index outside items, such as -1, leaves
 * every row unselected.
 */
@Composable
private fun bodyContent(
    items: List<String>,
    selectedIndex: Int,
    onValueClicked: (Int) -> Unit
) = Column(
    modifier = Modifier
        .fillMaxWidth()
        .padding(top = Dimens.listTopPadding)
        .background(ThemeColors.teal)
        .verticalScroll(rememberScrollState())
) {
    WideListSection(
        selected = false,
        menuItems = items.mapIndexed { index, item ->
            @Composable {
                // The test tag joins position and text, so a third entry "Small" is tagged "item
                // 2: Small".
                SelectionMenuItem(
                    modifier = Modifier.withTestTag("item $index: $item"),
                    text = item,
                    selected = selectedIndex == index,
                    onClick = { onValueClicked(index) }
                )
            }
        }
    )
}

@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun selectionScreen(
    screenName: String,
    items: List<String>,
    selectedIndex: Int,
    onBack: () -> Unit,
    evviTor: EvviTorState,
    onSideMenuClicked: (MenuTab) -> Unit,
    onValueClicked: (index: Int) -> Unit
) {

    // Remembered so the drawer keeps its open or closed state across recompositions; it starts
    // closed.
    val drawerState = rememberDrawerState(DrawerValue.Closed)

    AccountScaffold(
        drawerState = drawerState,
        evviTor = evviTor,
        title = screenName,
        onBackClick = onBack,
        onSideMenuClicked = onSideMenuClicked,
    ) {
        bodyContent(items, selectedIndex, onValueClicked)
    }
}
