/*
 * Fills the cancel-firmware-upgrade alert: "title" goes to messageText and "message" to titleText.
 * Both buttons stay visible and take null text when a key is missing.
 */
package app.alert.ui

import com.welvatec.elviepump.databinding.AlertCancelFirmwareUpgradeBinding

internal fun bindCancelFirmwareUpgrade(
    binding: AlertCancelFirmwareUpgradeBinding,
    uiTextsMap: Map<String, String>
) {
    binding.messageText.text = uiTextsMap["title"]
    binding.titleText.text = uiTextsMap["message"]
    binding.primaryButton.text = uiTextsMap["ok"]
    binding.secondaryButton.text = uiTextsMap["quit"]
}
