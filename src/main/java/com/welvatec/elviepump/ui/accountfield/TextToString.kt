/*
 * Turns emitted CharSequence text into a String for AccountField's stream.
 */
package com.welvatec.elviepump.ui.accountfield

internal object TextToString : (CharSequence) -> String {
    override fun invoke(text: CharSequence): String {
        return text.toString()
    }
}
