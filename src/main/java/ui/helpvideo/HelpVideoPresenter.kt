/*
 * Logs a view event and has the view load the URL with a fixed suffix starting with "&", so
 * videoUrl must already carry a query string. Each OK click logs a quit event and dismisses the
 * view; detachView drops that subscription.
 */
package ui.helpvideo

import analytics.Analytics
import io.reactivex.disposables.CompositeDisposable

class HelpVideoPresenter(
    private val pumpAnalytics: Analytics,
    private val videoUrl: String
) {
    private val disposables = CompositeDisposable()

    fun attachView(view: HelpVideoView) {
        pumpAnalytics.logEvent("alert_help_video")
        view.loadVideo(videoUrl + "&fs=0&color=white")
        disposables.add(view.okClicks().subscribe {
            pumpAnalytics.logEvent("alert_help_video_ok_quit")
            view.dismiss()
        })
    }

    fun detachView() {
        disposables.clear()
    }
}
