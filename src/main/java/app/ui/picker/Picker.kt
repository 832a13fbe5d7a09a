/*
 * A wheel-style picker made of a 300dp scrolling column of items with 120dp of padding above and
 * below, and a marker drawn over its centre. The first scroll offset comes from selectedIndex
 * through indexToPixels. A fling that ends aligned reports its index through onSelectedIndex.
 * Tapping an item animates the scroll to that item and then reports the same index.
 */
package app.ui.picker

import account.picker.subcomponents.PickerItem
import account.picker.subcomponents.PickerSelectionMarker
import account.picker.subcomponents.rememberAlignedFling
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.extensions.dpToPx
import app.sidemenu.ThemeColors
import app.text.withTestTag
import app.ui.scroll.scrollEffect
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun Picker(
    modifier: Modifier = Modifier,
    selectedIndex: Int,
    onSelectedIndex: (Int) -> Unit,
    vararg items: String
) {
    val pickerModifier = modifier.height(300.dp)

    Box(
        modifier = pickerModifier
    ) {
        // rememberScrollState uses its initial value only on first composition, so later changes
        // to selectedIndex do not move the wheel. For example, 3 starts the wheel at 180dp
        // converted to pixels.
        val scrollState = rememberScrollState(indexToPixels(selectedIndex))
        val coroutineScope = rememberCoroutineScope()
        Column(
            Modifier
                .background(ThemeColors.cardBackground)
                .fillMaxSize()
                .verticalScroll(
                    scrollState,
                    flingBehavior = rememberAlignedFling(
                        coroutineScope,
                        scrollState,
                        onFlingEnded = onSelectedIndex
                    )
                )
                .padding(vertical = 120.dp)
        ) {
            PickerItems(items, scrollState, coroutineScope, onSelectedIndex)
        }
        // The marker is declared after the column, so it is drawn over the items.
        PickerSelectionMarker(Modifier.align(Alignment.Center))
    }
}

@Composable
private fun PickerItems(
    items: Array<out String>,
    scrollState: ScrollState,
    coroutineScope: CoroutineScope,
    onSelectedIndex: (Int) -> Unit
) {
    // Each item's index serves as its scroll-effect position, its test tag and its scroll target.
    items.withIndex().forEach { indexedItem ->
        val item = indexedItem.value
        PickerItem(
            modifier = Modifier
                .scrollEffect(indexedItem.index, scrollState)
                .withTestTag("picker item ${indexedItem.index}"),
            text = item,
            onClick = {
                smoothlyScrollTo(scrollState, indexedItem.index, coroutineScope) {
                    // This runs only after the animation completes. If the animation is cancelled,
                    // for example by a new scroll, the index is not reported.
                    onSelectedIndex(indexedItem.index)
                }
            }
        )
    }
}

// Scroll offset in pixels of the item at [index]; each item is 60dp tall.
private fun indexToPixels(index: Int): Int = (index * 60f).dpToPx.toInt()

private fun smoothlyScrollTo(
    scrollState: ScrollState,
    index: Int,
    coroutineScope: CoroutineScope,
    onCompleted: () -> Unit
) {
    // The launch uses the remembered composition scope, so the animation is cancelled when the
    // picker leaves composition.
    coroutineScope.launch {
        scrollState.animateScrollTo(value = indexToPixels(index), animationSpec = tween(300))
        onCompleted()
    }
}
