/*
 * Turns connection outcome models into analytics events for the connection flow; every event uses
 * the SELECT action, and only the success mapping may return nothing.
 */
package connection.analytics

import app.analytics.FigmaAnalyticsEvent
import com.welvatec.elviepump.analytics.figma.event.EventAction
import com.welvatec.elviepump.analytics.figma.event.EventInfo
import com.welvatec.elviepump.feature.vellator.model.ConnectionFailureModel
import com.welvatec.elviepump.feature.vellator.model.ConnectionSuccessModel

fun ConnectionSuccessModel.toSuccessEvent(): FigmaAnalyticsEvent? =
    when (this) {
        ConnectionSuccessModel.StepConnected ->
            FigmaAnalyticsEvent(EventInfo.Connection.CONNECT_STRIDE_FINISH, EventAction.SELECT)

        // Connecting another pump or a second pump records no event, so callers must skip a null
        // result.
        ConnectionSuccessModel.ConnectedAnotherPump, ConnectionSuccessModel.TwoPumpsConnected ->
            null
    }

/**
 * Each failure kind gets its own quit event; with no else branch, a new failure kind will not
 * compile until it is mapped here.
 */
fun ConnectionFailureModel.toQuitEvent(): FigmaAnalyticsEvent =
    when (this) {
        ConnectionFailureModel.TooManyDevices ->
            FigmaAnalyticsEvent(EventInfo.Connection.CONNECT_TWO_PUMPS_QUIT, EventAction.SELECT)

        ConnectionFailureModel.ScanNoResults ->
            FigmaAnalyticsEvent(EventInfo.Connection.NO_PUMPS_FOUND_QUIT, EventAction.SELECT)

        ConnectionFailureModel.FailedConnection ->
            FigmaAnalyticsEvent(EventInfo.Connection.CONNECT_FAIL_QUIT, EventAction.SELECT)
    }

/**
 * Try-again counterpart of the quit mapping, with one event per failure kind.
 */
fun ConnectionFailureModel.toTryAgainEvent(): FigmaAnalyticsEvent =
    when (this) {
        ConnectionFailureModel.TooManyDevices ->
            FigmaAnalyticsEvent(EventInfo.Connection.CONNECT_TWO_PUMPS_TRY_AGAIN, EventAction.SELECT)

        ConnectionFailureModel.ScanNoResults ->
            FigmaAnalyticsEvent(EventInfo.Connection.NO_PUMPS_FOUND_TRY_AGAIN, EventAction.SELECT)

        ConnectionFailureModel.FailedConnection ->
            FigmaAnalyticsEvent(EventInfo.Connection.CONNECT_FAIL_TRY_AGAIN, EventAction.SELECT)
    }
