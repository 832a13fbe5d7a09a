/*
 * Turns a selected onboarding item into the analytics event to log: guide steps are keyed by their
 * chapter, support tiles by which video link they are. OnboardingItem.toAnalyticsEvent is the only
 * public entry point; it splits on the item's kind and hands off to one of two private lookup
 * tables. Every event built here carries the SELECT action, so only the EventInfo differs between
 * branches.
 */
package analytics.onboarding

import com.welvatec.elviepump.analytics.figma.event.EventAction
import com.welvatec.elviepump.analytics.figma.event.EventInfo
import com.welvatec.elviepump.data.domain.onboarding.ChapterType
import com.welvatec.elviepump.data.domain.onboarding.LimaChapterType
import com.welvatec.elviepump.data.domain.onboarding.PumaChapterType

import app.analytics.FigmaAnalyticsEvent
import app.guides.AlignVideoLink
import app.guides.AppVideoLink
import app.guides.AssembleVideoLink
import app.guides.ChargeVideoLink
import app.guides.CleanVideoLink
import app.guides.ConnectVideoLink
import app.guides.GetStartedVideoLink
import app.guides.LinkTile
import app.guides.OnboardingItem
import app.guides.OnboardingStep
import app.guides.SingleVideoLink
import app.guides.WearVideoLink
import app.guides.WearingVideoLink

/**
 * Puma and Lima chapters share entry names but not events: SIZING_AND_ALIGNMENT gives
 * SELECT_READY_GUIDE for Puma and SELECT_FIT_GUIDE for Lima, and SELECT_READY_GUIDE is also reused
 * for Lima CLEANING_AND_ASSEMBLY, so two chapters report the same event.
 */
private fun ChapterType.toEvent() = when (this) {
    PumaChapterType.SIZING_AND_ALIGNMENT -> FigmaAnalyticsEvent(
        EventInfo.Home.SELECT_READY_GUIDE,
        EventAction.SELECT
    )
    PumaChapterType.EXPRESSING -> FigmaAnalyticsEvent(
        EventInfo.Home.SELECT_EXPRESS_GUIDE,
        EventAction.SELECT
    )
    PumaChapterType.CLEANING_AND_ASSEMBLY -> FigmaAnalyticsEvent(
        EventInfo.Home.SELECT_APP_GUIDE,
        EventAction.SELECT
    )
    LimaChapterType.SIZING_AND_ALIGNMENT -> FigmaAnalyticsEvent(
        EventInfo.Home.SELECT_FIT_GUIDE,
        EventAction.SELECT,
    )
    LimaChapterType.CLEANING_AND_ASSEMBLY -> FigmaAnalyticsEvent(
        EventInfo.Home.SELECT_READY_GUIDE,
        EventAction.SELECT,
    )
    LimaChapterType.EXPRESSING -> FigmaAnalyticsEvent(
        EventInfo.Home.SELECT_EXPRESS_GUIDE,
        EventAction.SELECT,
    )
}

/**
 * The when has no else branch, so a new OnboardingItem subtype must get a branch here before this
 * compiles.
 */
fun OnboardingItem.toAnalyticsEvent(): FigmaAnalyticsEvent =
    when (this) {
        is OnboardingStep -> chapterType.toEvent()
        is LinkTile -> supportTopicToEvent()
    }

/**
 * Compares against each link object in turn; several events carry a different name from their
 * link, e.g. SingleVideoLink logs SELECT_SIDES_SUPP and WearVideoLink logs SELECT_SHIELD_SUPP, so
 * follow this table rather than the names.
 */
private fun LinkTile.supportTopicToEvent() = when (this) {
    AlignVideoLink -> FigmaAnalyticsEvent(
        EventInfo.Home.SELECT_ALIGN_SUPP,
        EventAction.SELECT,
    )
    AppVideoLink -> FigmaAnalyticsEvent(
        EventInfo.Home.SELECT_APP_SUPPORT,
        EventAction.SELECT,
    )
    AssembleVideoLink -> FigmaAnalyticsEvent(
        EventInfo.Home.SELECT_ASSEMBLE_SUPP,
        EventAction.SELECT,
    )
    ChargeVideoLink -> FigmaAnalyticsEvent(
        EventInfo.Home.SELECT_CHARGE_SUPP,
        EventAction.SELECT,
    )
    CleanVideoLink -> FigmaAnalyticsEvent(
        EventInfo.Home.SELECT_CLEAN_SUPP,
        EventAction.SELECT,
    )
    ConnectVideoLink -> FigmaAnalyticsEvent(
        EventInfo.Home.SELECT_CONNECT_SUPP,
        EventAction.SELECT,
    )
    GetStartedVideoLink -> FigmaAnalyticsEvent(
        EventInfo.Home.SELECT_START_SUPPORT,
        EventAction.SELECT,
    )
    SingleVideoLink -> FigmaAnalyticsEvent(
        EventInfo.Home.SELECT_SIDES_SUPP,
        EventAction.SELECT,
    )
    WearVideoLink -> FigmaAnalyticsEvent(
        EventInfo.Home.SELECT_SHIELD_SUPP,
        EventAction.SELECT,
    )
    WearingVideoLink -> FigmaAnalyticsEvent(
        EventInfo.Home.SELECT_BRA_SUPP,
        EventAction.SELECT,
    )
}
