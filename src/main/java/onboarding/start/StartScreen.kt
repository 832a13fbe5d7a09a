/*
 * Compose screen for one onboarding chapter, driven by a Store of ChapterEvent, StartState and
 * ChapterAction. StartScreen reads the menu state and passes it to a Scaffold with a drawer and a
 * header. BodyContent reads the chapter content to show an icon, a title, a description and a
 * primary button. The header, the side menu and the button report clicks only by dispatching
 * ChapterEvents to the same processor.
 */
package onboarding.start

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.DrawerValue
import androidx.compose.material.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import app.chapter.ChapterAction
import app.chapter.ChapterEvent
import app.chapter.StartState
import app.localization.stringResource
import app.menu.MenuTab
import app.sidemenu.Dimens
import app.sidemenu.ThemeColors
import app.state.Store
import app.text.withTestTag
import com.welvatec.elviepump.mvi.core.common.collectAsState
import design.components.Button
import design.components.Scaffold
import design.components.defaultGradientStyle
import menu.DrawerStateObserver
import onboarding3.Description
import onboarding3.TitleText
import onboarding3.GuideIcon
import onboarding3.Header

@Composable
private fun BodyContent(
    processor: Store<ChapterEvent, StartState, ChapterAction>,
    modifier: Modifier = Modifier
) {
    // Collects only the content slice of StartState. titleKey and buttonKey are localization keys
    // resolved through stringResource.
    val pml by processor.collectAsState { it.content }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(Dimens.screenPadding)
    ) {
        GuideIcon(pml.icon)

        TitleText(
            text = stringResource(pml.titleKey),
            modifier = Modifier.padding(top = Dimens.titleTop, bottom = Dimens.titleBottom)
        )

        Description(descriptionContent = pml.descriptionContent)

        Spacer(Modifier.weight(1f))

        // Clicking dispatches ChapterEvent.Refresh, and the PrimaryButton test tag lets UI tests
        // locate the button.
        Button(
            text = stringResource(pml.buttonKey),
            onClick = { processor.dispatch(ChapterEvent.Refresh) },
            modifier = Modifier
                .padding(top = Dimens.buttonTop)
                .padding(Dimens.buttonPadding)
                .withTestTag("PrimaryButton"),
            style = defaultGradientStyle()
        )
    }
}

@Composable
fun StartScreen(processor: Store<ChapterEvent, StartState, ChapterAction>) {
    val pms by processor.collectAsState { it.evviTor }
    val drawerState = rememberDrawerState(DrawerValue.Closed)
    // The drawer state is remembered across recompositions and starts closed. The same instance
    // goes to DrawerStateObserver and to the Scaffold, so both act on one drawer.
    DrawerStateObserver(processor, drawerState)

    Scaffold(
        drawerState = drawerState,
        menuState = pms,
        selectedTab = MenuTab.NONE,
        onTabSelected = { processor.dispatch(ChapterEvent.SideMenuClicked(it)) },
        backgroundColor = ThemeColors.background,
        topBar = {
            Header(
                title = stringResource("onboarding.step_by_step"),
                onBackClicked = { processor.dispatch(ChapterEvent.Initialize) },
                onDrawerClicked = { processor.dispatch(ChapterEvent.Reset) }
            )
        }
    ) {
        // The Scaffold's content padding is applied to the body so that it is not drawn under the
        // top bar.
        BodyContent(
            modifier = Modifier.padding(it),
            processor = processor
        )
    }
}
