/*
 * Copies localized strings onto the alert's title, body and buttons by fixed keys. A missing key
 * yields null text.
 */
package app.ui.alert

import app.ui.binding.TwoButtonIncludeBinding

fun TwoButtonIncludeBinding.bindUiTexts(uiTextsMap: Map<String, String?>) {
    this.titleText.text = uiTextsMap["title"]
    this.bodyText.text = uiTextsMap["message"]

    this.secondButton.text = uiTextsMap["quit"]
    this.firstButton.text = uiTextsMap["ok"]
}
