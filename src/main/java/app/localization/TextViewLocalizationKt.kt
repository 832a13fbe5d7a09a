/*
 * Sets a TextView's text from a localization id, and clears it to null when the id or localization
 * is null.
 */
@file:JvmName("TextViewLocalizationKt")

package app.localization

import android.widget.TextView
import localization.Localization

fun TextView.setLocalizedText(localization: Localization?, id: String?) {
    text = id?.let { localization?.localize(id) }
}
