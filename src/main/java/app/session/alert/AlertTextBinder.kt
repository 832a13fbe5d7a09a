/*
 * Fills the delete-session alert's title, body and both button labels from a localized text map,
 * and shows the cancel button.
 */
package app.session.alert

import android.view.View
import app.ui.binding.IconButtonsBinding

fun IconButtonsBinding.bindTexts(uiTextsMap: Map<String, String>) {
    bodyText.text = uiTextsMap["session_finish.button_delete"]
    titleText.text = uiTextsMap["session_edit.alert.delete.message"]
    secondButton.text = uiTextsMap["session_edit.alert.delete.yes"]
    firstButton.text = uiTextsMap["session_edit.alert.delete.no"]
    firstButton.visibility = View.VISIBLE
}
