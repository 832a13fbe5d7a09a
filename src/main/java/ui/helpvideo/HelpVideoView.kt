/*
 * The contract the help video presenter drives: OK clicks, video loading and dismissal.
 */
package ui.helpvideo

import io.reactivex.Observable

interface HelpVideoView {

    fun okClicks(): Observable<Any>

    fun loadVideo(url: String)

    fun dismiss()
}
