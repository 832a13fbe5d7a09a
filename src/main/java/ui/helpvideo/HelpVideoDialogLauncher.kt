/*
 * Handles a dialog result by showing a full-screen help video alert built from the given title and
 * URL.
 */
package ui.helpvideo

import androidx.fragment.app.FragmentManager
import dialog.DialogResultListener

class HelpVideoDialogLauncher : DialogResultListener {

    override fun deliverResult(fragmentManager: FragmentManager, titleRes: String, urlRes: String) {
        HelpVideoFragment.create(titleRes, urlRes).showAlert(fragmentManager)
    }
}
