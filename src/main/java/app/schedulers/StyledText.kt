package app.schedulers

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan

class StyledText {
    companion object {
        fun bold(text: String): SpannableString {
            return SpannableString(text).apply {
                // The span covers index 0 until the end, the whole text, so text must not be empty.
                setSpan(
                    StyleSpan(Typeface.BOLD),
                    0,
                    text.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
    }
}
