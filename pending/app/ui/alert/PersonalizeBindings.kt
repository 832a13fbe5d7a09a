package app.ui.alert

import com.welvatec.elviepump.databinding.AlertPersonalizeBinding

fun AlertPersonalizeBinding.bindUiTexts(uiTextsMap: Map<String, String?>) {
    // A missing key gives null, which leaves that view's text empty.
    this.titleText.text = uiTextsMap["title"]
    this.bodyText.text = uiTextsMap["message"]

    this.secondButton.text = uiTextsMap["quit"]
    this.firstButton.text = uiTextsMap["ok"]
}
