/*
 * Combiner that pairs text with focus state for AccountField's combineLatest.
 */
package com.welvatec.elviepump.ui.accountfield

internal object TextFocusPair : (String, Boolean) -> Pair<String, Boolean> {
    override operator fun invoke(text: String, focus: Boolean): Pair<String, Boolean> {
        return Pair(text, focus)
    }
}
