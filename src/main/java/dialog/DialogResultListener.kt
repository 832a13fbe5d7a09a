/*
 * Declares one callback that takes a fragment manager plus request and result keys.
 */
package dialog

import androidx.fragment.app.FragmentManager

interface DialogResultListener {
    fun deliverResult(
        fragmentManager: FragmentManager,
        requestKey: String,
        resultKey: String
    )
}
