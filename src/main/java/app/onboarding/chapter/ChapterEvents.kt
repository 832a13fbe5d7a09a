/*
 * Maps each onboarding chapter of both device families to an analytics event paired with a fixed
 * action. Each mapper uses its own when expression over the three Lima and three Puma chapter
 * values. The event picked depends on the chapter, and the action depends on the mapper. The swipe
 * mappers also carry the page number and side into the event. Because every when has no else
 * branch, a new chapter value must be given a branch in each mapper before the code compiles.
 */
package app.onboarding.chapter

import app.analytics.FigmaAnalyticsEvent
import com.welvatec.elviepump.analytics.figma.event.EventAction
import com.welvatec.elviepump.analytics.figma.event.EventInfo
import com.welvatec.elviepump.data.domain.onboarding.ChapterType
import com.welvatec.elviepump.data.domain.onboarding.LimaChapterType
import com.welvatec.elviepump.data.domain.onboarding.PumaChapterType

/**
 * Selecting a chapter sends that chapter's customer-care event, for example Lima sizing gives
 * LimaOnboarding.FitCustomerCare with SELECT.
 */
fun ChapterType.toSelectEvent(): FigmaAnalyticsEvent = when (this) {
    LimaChapterType.SIZING_AND_ALIGNMENT -> EventInfo.LimaOnboarding.FitCustomerCare
    LimaChapterType.CLEANING_AND_ASSEMBLY -> EventInfo.LimaOnboarding.ReadyCustomerCare
    LimaChapterType.EXPRESSING -> EventInfo.LimaOnboarding.ExpressCustomerCare
    PumaChapterType.SIZING_AND_ALIGNMENT -> EventInfo.PumaOnboarding.FitCustomerCare
    PumaChapterType.CLEANING_AND_ASSEMBLY -> EventInfo.PumaOnboarding.ReadyCustomerCare
    PumaChapterType.EXPRESSING -> EventInfo.PumaOnboarding.ExpressCustomerCare
}.let { event -> FigmaAnalyticsEvent(event, EventAction.SELECT) }

/**
 * Fit and Ready send a Continue event, but Expressing sends a Finish event because it is the last
 * chapter in both lists, still with the CONTINUE action.
 */
fun ChapterType.toContinueEvent(): FigmaAnalyticsEvent = when (this) {
    LimaChapterType.SIZING_AND_ALIGNMENT -> EventInfo.LimaOnboarding.FitContinue
    LimaChapterType.CLEANING_AND_ASSEMBLY -> EventInfo.LimaOnboarding.ReadyContinue
    LimaChapterType.EXPRESSING -> EventInfo.LimaOnboarding.ExpressFinish
    PumaChapterType.SIZING_AND_ALIGNMENT -> EventInfo.PumaOnboarding.FitContinue
    PumaChapterType.CLEANING_AND_ASSEMBLY -> EventInfo.PumaOnboarding.ReadyContinue
    PumaChapterType.EXPRESSING -> EventInfo.PumaOnboarding.ExpressFinish
}.let { event -> FigmaAnalyticsEvent(event, EventAction.CONTINUE) }


/**
 * The alternative select sends the chapter's Restart event under SELECT, so analytics tells it
 * apart from the main select only by the event, not the action.
 */
fun ChapterType.toSelectAltEvent(): FigmaAnalyticsEvent = when (this) {
    LimaChapterType.SIZING_AND_ALIGNMENT -> EventInfo.LimaOnboarding.FitRestart
    LimaChapterType.CLEANING_AND_ASSEMBLY -> EventInfo.LimaOnboarding.ReadyRestart
    LimaChapterType.EXPRESSING -> EventInfo.LimaOnboarding.ExpressRestart
    PumaChapterType.SIZING_AND_ALIGNMENT -> EventInfo.PumaOnboarding.FitRestart
    PumaChapterType.CLEANING_AND_ASSEMBLY -> EventInfo.PumaOnboarding.ReadyRestart
    PumaChapterType.EXPRESSING -> EventInfo.PumaOnboarding.ExpressRestart
}.let { event -> FigmaAnalyticsEvent(event, EventAction.SELECT) }

/**
 * The alternative continue sends the chapter's Ok event under the CONTINUE action. Its branches
 * are listed in a different order but cover the same six values.
 */
fun ChapterType.toContinueAltEvent(): FigmaAnalyticsEvent = when (this) {
    LimaChapterType.CLEANING_AND_ASSEMBLY -> EventInfo.LimaOnboarding.ReadyOk
    LimaChapterType.EXPRESSING -> EventInfo.LimaOnboarding.ExpressOk
    LimaChapterType.SIZING_AND_ALIGNMENT -> EventInfo.LimaOnboarding.FitOk
    PumaChapterType.CLEANING_AND_ASSEMBLY -> EventInfo.PumaOnboarding.ReadyOk
    PumaChapterType.EXPRESSING -> EventInfo.PumaOnboarding.ExpressOk
    PumaChapterType.SIZING_AND_ALIGNMENT -> EventInfo.PumaOnboarding.FitOk
}.let { event -> FigmaAnalyticsEvent(event, EventAction.CONTINUE) }

/**
 * The page is passed through unchanged, and the side RIGHT in the event matches the SWIPE_RIGHT
 * action.
 */
fun ChapterType.toSwipeRightEvent(page: Int): FigmaAnalyticsEvent = when (this) {
    LimaChapterType.SIZING_AND_ALIGNMENT -> EventInfo.LimaOnboarding.FitSwipe(page, EventInfo.Side.RIGHT)
    LimaChapterType.CLEANING_AND_ASSEMBLY -> EventInfo.LimaOnboarding.ReadySwipe(page, EventInfo.Side.RIGHT)
    LimaChapterType.EXPRESSING -> EventInfo.LimaOnboarding.ExpressSwipe(page, EventInfo.Side.RIGHT)
    PumaChapterType.SIZING_AND_ALIGNMENT -> EventInfo.PumaOnboarding.FitSwipe(page, EventInfo.Side.RIGHT)
    PumaChapterType.CLEANING_AND_ASSEMBLY -> EventInfo.PumaOnboarding.ReadySwipe(page, EventInfo.Side.RIGHT)
    PumaChapterType.EXPRESSING -> EventInfo.PumaOnboarding.ExpressSwipe(page, EventInfo.Side.RIGHT)
}.let { event -> FigmaAnalyticsEvent(event, EventAction.SWIPE_RIGHT) }

/**
 * This mirrors the right swipe, with Side.LEFT in the event and the SWIPE_LEFT action.
 */
fun ChapterType.toSwipeLeftEvent(page: Int): FigmaAnalyticsEvent = when (this) {
    LimaChapterType.SIZING_AND_ALIGNMENT -> EventInfo.LimaOnboarding.FitSwipe(page, EventInfo.Side.LEFT)
    LimaChapterType.CLEANING_AND_ASSEMBLY -> EventInfo.LimaOnboarding.ReadySwipe(page, EventInfo.Side.LEFT)
    LimaChapterType.EXPRESSING -> EventInfo.LimaOnboarding.ExpressSwipe(page, EventInfo.Side.LEFT)
    PumaChapterType.SIZING_AND_ALIGNMENT -> EventInfo.PumaOnboarding.FitSwipe(page, EventInfo.Side.LEFT)
    PumaChapterType.CLEANING_AND_ASSEMBLY -> EventInfo.PumaOnboarding.ReadySwipe(page, EventInfo.Side.LEFT)
    PumaChapterType.EXPRESSING -> EventInfo.PumaOnboarding.ExpressSwipe(page, EventInfo.Side.LEFT)
}.let { event -> FigmaAnalyticsEvent(event, EventAction.SWIPE_LEFT) }
