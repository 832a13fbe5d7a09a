/*
 * Defines the single lazy-list item that introduces the start of the journey. It stacks a centered
 * title, an upper description, the chapter titles filling the width, and a lower description, in
 * that order. The spacing comes from SideMenuSpacing: large gaps follow the title and the lower
 * description, and small gaps sit between the middle pieces.
 */
package introduction

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import app.localization.stringResource
import app.sidemenu.SideMenuSpacing
import onboarding3.TitleText
import onboarding3.DescriptionText

internal object IntroductionScreenSingletons {
    /**
     * Typed as a LazyItemScope extension so it can be handed directly to LazyColumn's item, and
     * stored in an object so the lambda is created only once.
     */
    val startJourneyItem: @Composable LazyItemScope.() -> Unit = {
        TitleText(
            text = stringResource("Onboarding.start_journey.title"),
            modifier = Modifier
                .padding(top = SideMenuSpacing.mediumSpacing, bottom = SideMenuSpacing.largeSpacing),
            textAlign = TextAlign.Center,
        )
        DescriptionText(
            text = stringResource("Onboarding.start_journey.description.upper"),
            modifier = Modifier.padding(bottom = SideMenuSpacing.smallSpacing),
        )
        ChaptersTitles(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = SideMenuSpacing.smallSpacing),
        )
        DescriptionText(
            text = stringResource("Onboarding.start_journey.description.lower"),
            modifier = Modifier.padding(bottom = SideMenuSpacing.largeSpacing),
        )
    }
}
