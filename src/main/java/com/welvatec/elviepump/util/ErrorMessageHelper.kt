/*
 * Shows localized messages in a BlindView queued on a BlindController. Network failures map either
 * to fixed keys or to a joined list of API error names.
 */
package com.welvatec.elviepump.util

import android.view.View
import app.blind.BlindController
import app.blind.BlindView
import com.welvatec.elviepump.ui.authentication.NetworkException
import localization.Localization
import localization.LocalizationManager

class ErrorMessageHelper(
    private val localizationManager: LocalizationManager
) {

    /**
     * Read on each access, so messages use whatever localization the manager returns at that
     * moment.
     */
    private val localizer: Localization
        get() = localizationManager.localization()

    fun showMessage(rootView: View, blind: BlindController = BlindController(), localizationKey: String, immediate: Boolean = false) {
        blind.enqueue(BlindView(rootView, localizer.localize(localizationKey)), immediate)
    }

    /**
     * GenericException always uses "api.errors.other" and ignores defaultMessage; any other
     * NetworkException kind shows nothing.
     */
    fun showNetworkError(error: NetworkException, root: View, blind: BlindController, defaultMessage: String = "api.errors.other") =
        when (error) {
            is NetworkException.GenericException -> showMessage(root, blind, "api.errors.other")
            is NetworkException.NoInternetException -> showMessage(root, blind, "api.errors.offline")
            is NetworkException.ApiException -> showErrorList(root, NameListMapper.toNameList(error.viewApiError), blind, defaultMessage)
            else -> {}
        }

    fun showErrorList(rootView: View, list: List<String>?, blind: BlindController, defaultMessage: String) {
        // Localizes each key and joins them with newlines, then trims the last one. A null list or
        // a blank result falls back to defaultMessage; for example, keys ["a","b"] give "A\nB".
        val message  = list?.fold("") { acc, it -> acc + localizer.localize(it) + "\n" }?.trim()
            .takeIf { !it.isNullOrBlank() } ?: localizer.localize(defaultMessage)
        blind.enqueue(BlindView(rootView, message))
    }
}
