/*
 * Data-binding observable field holding the current Localization, which may be null.
 */
package localization

import androidx.databinding.ObservableField

class LocalizationObservable(value: Localization? = null) : ObservableField<Localization>(value) {

    companion object {
        const val NO_VALUE = 0
    }
}
