/*
 * Builds the introduction screen on top of a Store. The scaffold's header title and side menu
 * state come from the store's state, and side menu taps and the continue button send events back
 * through dispatch. introductionScreen creates the drawer state and passes that one instance to
 * both DrawerStateObserver and the Scaffold. bodyContent then fills the scaffold's padded area
 * with a lazy column holding the start-journey item and a continue button.
 */
package introduction

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.DrawerValue
import androidx.compose.material.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import app.localization.fromMapper
import app.localization.stringResource
import app.menu.MenuTab
import app.sidemenu.SideMenuSpacing
import app.state.Store
import app.text.withTestTag
import com.welvatec.elviepump.mvi.core.common.collectAsState
import design.components.Button
import design.components.Scaffold
import design.components.defaultGradientStyle
import introduction.state.IntroductionAction
import introduction.state.IntroductionEvent
import introduction.state.IntroductionState
import menu.DrawerStateObserver
import onboarding3.NoNavHeader

@Composable
internal fun introductionScreen(
    processor: Store<IntroductionEvent, IntroductionState, IntroductionAction>,
) {
    // The drawer state is remembered across recompositions and starts closed.
    val drawerState = rememberDrawerState(initialValue = DrawerValue.Closed)
    // The observer gets the same drawer instance as the Scaffold, so both act on one drawer.
    DrawerStateObserver(processor, drawerState)
    Scaffold(
        topBar = {
            val headerTitleRes by processor.collectAsState {
                // The state holds a string key rather than text, and stringResource turns it into
                // the header title.
                it.headerTitleRes
            }
            NoNavHeader(
                title = stringResource(headerTitleRes),
            )
        },
        drawerState = drawerState,
        menuState = processor.collectAsState {
            // The menu state comes from the state's evviTor field, and .value reads its current
            // value at composition time.
            it.evviTor
        }.value,
        selectedTab = MenuTab.NONE,
        onTabSelected = {
            processor.dispatch(IntroductionEvent.SideMenuItemClicked(it))
        },
        content = { contentPadding ->
            bodyContent(
                presenter = processor,
                modifier = Modifier.padding(paddingValues = contentPadding),
            )
        },
    )
}

/**
 * The caller's modifier carries the scaffold content padding, and fillMaxSize plus horizontal
 * spacing are chained after it, so the content padding is applied first.
 */
@Composable
private fun bodyContent(
    presenter: Store<IntroductionEvent, IntroductionState, IntroductionAction>,
    modifier: Modifier = Modifier
) {
    LazyColumn(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = SideMenuSpacing.smallSpacing),
        verticalArrangement = Arrangement.Top,
    ) {
        // Passes the lambda stored in IntroductionScreenSingletons straight through instead of
        // building the item content inline.
        item(
            content = IntroductionScreenSingletons.startJourneyItem,
        )
        item {
            // The button dispatches Start to the store, and its PrimaryButton test tag lets UI
            // tests find it.
            Button(
                modifier = Modifier
                    .padding(horizontal = SideMenuSpacing.horizontalSpacing)
                    .padding(bottom = SideMenuSpacing.mediumSpacing)
                    .withTestTag("PrimaryButton"),
                style = defaultGradientStyle(),
                text = stringResource("generic.continue"),
                onClick = { presenter.dispatch(IntroductionEvent.Start) },
            )
        }
    }
}

// Fixed texts for the string keys this screen uses
private val macLocalizedString = fromMapper {
    // Each known key returns a fixed text, and any other key falls through to else, so every
    // lookup yields some text rather than failing.
    when (it) {
        "generic.stride_device" -> "Acme Pump"
        "Onboarding.start_journey.description.lower" -> "When you’re ready, tap continue and we’ll get this show on the road."
        "Onboarding.start_journey.description.upper" -> "We have designed three step-by-step guides to get you pumping confidently and efficiently."
        "generic.continue" -> "Continue"
        "Onboarding.start_journey.title" -> "Let’s start your pumping journey"
        else -> "Example"
    }
}
