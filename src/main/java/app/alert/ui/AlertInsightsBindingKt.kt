/*
 * Sets the binding's two text fields and its button label from an insights alert config.
 */
package app.alert.ui

import insights.InsightsAlertConfig

fun AlertInsightsBinding.bindInsights(config: InsightsAlertConfig) {
    secondText.setText(config.alertTitle)
    firstText.setText(config.alertDescription)
    actionButton.setText(config.alertButtonLabel)
}
