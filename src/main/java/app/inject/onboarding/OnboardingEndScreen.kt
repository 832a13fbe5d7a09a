/*
 * Renders the closing screen of an onboarding chapter from a Store holding OnboardingEndState. The
 * top-level composable collects the menu state and chapter content from the store and places a
 * header, a scrolling body and side-menu handling inside a Scaffold. The body shows the chapter
 * icon, completion title and description, then a primary button and a text button. User actions
 * here go back to the store as OnboardingEvent values, and video clicks are also logged to usage
 * analytics when the link maps to a known event.
 */
package app.inject.onboarding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.DrawerValue
import androidx.compose.material.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import usagecompose.LocalUsageAnalytics
import onboarding4.OnboardingChapter
import com.welvatec.elviepump.analytics.figma.event.EventAction
import com.welvatec.elviepump.analytics.figma.event.EventInfo
import com.welvatec.elviepump.mvi.core.common.collectAsState
import design.components.Button
import design.components.Scaffold
import design.components.defaultGradientStyle
import menu.DrawerStateObserver
import app.onboarding2.OnboardingEndState
import app.onboarding2.OnboardingEvent
import app.onboarding2.ScreenAction
import app.onboarding.VideoLink
import app.resources.Icons
import app.localization.stringResource
import app.menu.MenuTab
import onboarding3.ClickableTextWithIcon
import onboarding3.Description
import onboarding3.TitleText
import onboarding3.GuideIcon
import onboarding3.Header
import app.state.Store
import app.text.withTestTag
import app.sidemenu.Spacing
import app.sidemenu.ThemeColors
import app.analytics.FigmaAnalyticsEvent

// Content padding of the secondary text button below the primary button
private val TextButtonPadding = PaddingValues(
    start = Spacing.spacingM,
    top = Spacing.spacingS,
    end = Spacing.spacingM,
    bottom = Spacing.spacingL
)

@Composable
fun OnboardingEndScreen(processor: Store<OnboardingEvent, OnboardingEndState, ScreenAction>) {

    // The evviTor slice of the state becomes the Scaffold's menuState, so the menu recomposes
    // whenever that slice changes.
    val sheetState = processor.collectAsState(
        mapper = { it.evviTor }
    )
    // Remembered across recompositions and starting closed, this one drawerState instance is
    // shared by the observer and the Scaffold below.
    val drawerState = rememberDrawerState(initialValue = DrawerValue.Closed)
    val content = processor.collectAsState(
        mapper =  { it.content }
    )

    // Receives the same processor and drawerState that the Scaffold uses, so both work with the
    // same drawer instance.
    DrawerStateObserver(processor, drawerState)

    // The title comes from content.value, so a new chapter in the store recomposes both the header
    // and the body.
    Scaffold(
        topBar = {
            Header(
                title = stringResource(content.value.title),
                onBackClicked = { processor.dispatch(OnboardingEvent.Started) },
                onDrawerClicked = { processor.dispatch(OnboardingEvent.Back) },
            )
        },
        content = { padding ->
            Body(
                modifier = Modifier.padding(padding),
                store = processor,
                chapter = content.value
            )
        },
        backgroundColor = ThemeColors.greenLight,
        menuState = sheetState.value,
        drawerState = drawerState,
        selectedTab = MenuTab.NONE,
        onTabSelected = { processor.dispatch(OnboardingEvent.SideMenuClicked(it)) }
    )
}

@Composable
private fun Body(modifier: Modifier = Modifier, store: Store<OnboardingEvent, OnboardingEndState, ScreenAction>, chapter: OnboardingChapter){
    LazyColumn(
        verticalArrangement = Arrangement.Top,
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = Spacing.spacingS)
    ) {
        // Content and Buttons are each a single lazy item, so the whole chapter text scrolls as
        // one block above the buttons.
        item { Content(chapter, store) }
        item { Buttons(chapter, store) }
    }
}

@Composable
private fun Content(chapter: OnboardingChapter, store: Store<OnboardingEvent, OnboardingEndState, ScreenAction>) {
    // Read here during composition because the click lambdas below are not composable and cannot
    // read a CompositionLocal themselves.
    val analytics = LocalUsageAnalytics.current
    GuideIcon(
        resId = chapter.solvaVo,
        modifier = Modifier.padding(top = Spacing.spacingS)
    )
    TitleText(
        text = stringResource(chapter.completionLabel),
        modifier = Modifier.padding(top = Spacing.spacingXs, bottom = Spacing.spacingSm)
    )
    // A video click logs first and then dispatches VideoClicked; links that toAnalyticsInfo does
    // not recognise return null, skip logging and are still dispatched.
    Description(
        descriptionContent = chapter.description,
        onUrlClick = { store.dispatch(OnboardingEvent.CustomerCareClicked(it))},
        onVideoClick = { video ->
            video.toAnalyticsInfo()?.let { analytics.logEvent(it) }
            store.dispatch(OnboardingEvent.VideoClicked(video))
        }
    )
}

// Only the known support videos are tracked
private fun VideoLink.toAnalyticsInfo(): FigmaAnalyticsEvent? =
    when (urlRes) {
        "home.link_video_assemble" -> EventInfo.PumaOnboarding.SelectAssembleSupport
        "home.link_video_align" -> EventInfo.PumaOnboarding.SelectAlignSupport
        "home.link_video_clean" -> EventInfo.PumaOnboarding.SelectCleanSupport
        else -> null
    }?.run { FigmaAnalyticsEvent(this, EventAction.SELECT) }

@Composable
private fun Buttons(chapter: OnboardingChapter, store: Store<OnboardingEvent, OnboardingEndState, ScreenAction>) {
    // Both values are held as State and read through .value inside onClick, so a click sends the
    // values current at click time rather than those from an earlier composition.
    val chapterType = store.collectAsState { it.chapterType }
    val lastChapter = store.collectAsState { it.lastChapter }
    // The primary button is labelled with chapter.subtitle and sends FinishClicked with the
    // current chapterType and lastChapter.
    Button(
        text = stringResource(chapter.subtitle),
        modifier = Modifier
            .padding(horizontal = Spacing.spacingM)
            .padding(top = Spacing.spacingL)
            .withTestTag("PrimaryButton"),
        style = defaultGradientStyle(),
        onClick = {
            store.dispatch(OnboardingEvent.FinishClicked(chapterType.value, lastChapter.value))
        }
    )
    // The secondary text button spans the full width, dispatches Resume, and uses the
    // TextButtonPadding insets defined at the top of the file.
    ClickableTextWithIcon(
        modifier = Modifier.fillMaxWidth().withTestTag("TextButton"),
        text = stringResource(chapter.restartLabel),
        onClick = {
            store.dispatch(OnboardingEvent.Resume)
        },
        iconRes = Icons.textButtonIcon,
        contentPadding = TextButtonPadding
    )
}
