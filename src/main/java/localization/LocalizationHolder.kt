/*
 * A LocalizationManager that also exposes a data-binding observable of localization.
 */
package localization

interface LocalizationHolder : LocalizationManager {

  fun observable(): LocalizationObservable
}
