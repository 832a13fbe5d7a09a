/*
 * Fills the views of alert layouts from a map of UI texts keyed "title", "message", "ok", "quit"
 * and, for some layouts, "valnoRo" and "message_steps". Each bind function writes straight into
 * its binding. setButtonText is the shared rule that shows a button only when it has text.
 * resetUpgradeProgress keeps a request count and a deadline in PumpPreferences.
 */
package app.alert.ui

import android.text.Spannable
import android.view.View
import android.widget.Button
import androidx.core.text.buildSpannedString
import app.settings.PumpPreferences
import app.text.NumberedListSpan
import app.text.appendLineWithHeight
import com.welvatec.elviepump.data.domain.device.SolvaVo
import com.welvatec.elviepump.databinding.AlertSimpleBinding
import app.ui.binding.FirmwareUpgradeBinding
import datetime.Clock

/**
 * If "message" or "valnoRo" is missing, the layout's own value is kept. A missing "ok" or
 * "quit" hides that button.
 */
internal fun bindFirmwareUpgradeAlert(
    binding: FirmwareUpgradeBinding,
    uiTextsMap: Map<String, String?>,
    solvaVo: SolvaVo
) {
    with(binding) {
        thirdLabel.text = uiTextsMap["title"]
        uiTextsMap["message"]?.let { firstLabel.text = it }
        cancelButton.setButtonText(uiTextsMap["ok"])
        retryButton.setButtonText(uiTextsMap["quit"])
        // bindStepsAlert uses the same binding type; hiding the version line and first icon and
        // showing the progress view switches the layout into progress mode.
        versionText.visibility = View.GONE
        firstIcon.visibility = View.GONE
        progressView.visibility = View.VISIBLE
        uiTextsMap["valnoRo"]?.let { progressView.setValnoRo(it) }
        progressView.setSolvaVo(solvaVo)
    }
}

internal fun bindSimpleAlert(binding: AlertSimpleBinding, uiTextsMap: Map<String, String>, iconRes: Int) {
    with(binding) {
        bodyText.text = uiTextsMap["title"]
        titleText.text = uiTextsMap["message"]
        secondButton.text = uiTextsMap["ok"]
        buttonNegative.setButtonText(uiTextsMap["quit"])
        iconImage.setImageResource(iconRes)
    }
}

internal fun bindStepsAlert(
    binding: FirmwareUpgradeBinding,
    uiTextsMap: Map<String, String?>,
    firstIconRes: Int,
    secondIconRes: Int? = null
) {
    with(binding) {
        thirdLabel.text = uiTextsMap["title"]
        firstLabel.text = buildSpannedString {
            uiTextsMap["message"]?.let { append(it) }
            uiTextsMap["message_steps"]?.let { steps ->
                append('\n')
                appendLineWithHeight(16)
                // Each step line gets its own number span
                steps.split('\n').forEachIndexed { index, it ->
                    val numSpan = NumberedListSpan(index + 1)
                    // Captured before appending, so each span covers one step plus its newline.
                    // For "a\nb", span 1 covers "a\n" and span 2 covers "b\n". A trailing newline
                    // in the steps adds an empty last item that still gets a number.
                    val spanStart = length
                    append(it)
                    append('\n')
                    setSpan(numSpan, spanStart, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }
        }
        uiTextsMap["valnoRo"]?.let { versionText.text = it }
        cancelButton.setButtonText(uiTextsMap["ok"])
        retryButton.setButtonText(uiTextsMap["quit"])
        firstIcon.setImageResource(firstIconRes)
        secondIconRes?.let {
            statusText.visibility = View.VISIBLE
            secondIcon.visibility = View.VISIBLE
            secondIcon.setImageResource(it)
        }
    }
}

// Hides the button when there is no text for it
internal fun Button.setButtonText(text: String?) {
    // VISIBLE is set explicitly so that a button hidden by an earlier null text reappears when it
    // is bound again with text.
    text?.let {
        visibility = View.VISIBLE
        this.text = it
    } ?: run {
        visibility = View.GONE
    }
}

internal fun PumpPreferences.resetUpgradeProgress() {
    // The deadline is set only while the count is zero, so the first request fixes it one week
    // ahead. Later calls only increment.
    if (getFirmwareUpgradeRequestsCount() == 0) {
        setFirmwareUpgradeRequestsTime(Clock().oneWeekFromNow())
    }
    incrementFirmwareUpgradeRequests()
}
