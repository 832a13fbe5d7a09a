/*
 * Lays out a centred vertical summary of a PumpPage: battery level, duration and mode indicator,
 * mode label, and vacuum level text, separated by weighted spacers. The alpha of the whole column
 * comes from enabledAlpha, based on whether the status is active or starting. BorderedCircle and
 * BorderedRectangle are thin fixed-height wrappers over BorderedText.
 */
package controls.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.dp
import app.localization.stringResource
import app.pump.state.PumpPage
import app.pump.state.isActiveOrStarting
import app.text.enabledAlpha
import app.sidemenu.CompactTypography

@Composable
fun PumpStatePreview(
    modifier: Modifier = Modifier,
    pumpPage: PumpPage
) {
    // Alpha is applied to the Column, so all four items fade together.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .alpha(enabledAlpha(pumpPage.status.isActiveOrStarting())),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The weights 2, 1, 30 (indicator), 2, 1 and 2 share the height left after the unweighted
        // items. The indicator may take up to 30 of those 38 parts, but because fill = false it
        // can be smaller, and its unused share is not given to the spacers.
        Spacer(modifier = Modifier.weight(2f))
        BatteryLevel(
            level = pumpPage.batteryLevel.value,
            charging = pumpPage.batteryLevel.low
        )
        Spacer(modifier = Modifier.weight(1f))
        DurationAndModeIndicator(
            modifier = Modifier.padding(horizontal = 50.dp).weight(30f, fill = false),
            pumpingTime = pumpPage.duration,
            pumpMode = pumpPage.mode.mode
        )
        Spacer(modifier = Modifier.weight(2f))
        val title = stringResource(pumpPage.mode.mode.labelKey)
        BorderedRectangle(text = title)
        Spacer(modifier = Modifier.weight(1f))
        BorderedCircle(text = pumpPage.vacuumLevel.text)
        Spacer(modifier = Modifier.weight(2f))
    }
}

@Composable
private fun BorderedCircle(text: String, modifier: Modifier = Modifier) {
    // matchHeightConstraintsFirst lets the 56 dp height set the width, which gives a 56 by 56 dp
    // box.
    BorderedText(
        modifier = modifier.height(56.dp).aspectRatio(1f, matchHeightConstraintsFirst = true),
        text = text,
        style = CompactTypography.headlineCompactEmphasized
    )
}

@Composable
private fun BorderedRectangle(text: String, modifier: Modifier = Modifier) {
    BorderedText(
        modifier = modifier.widthIn(min = 144.dp).height(56.dp),
        text = text
    )
}
