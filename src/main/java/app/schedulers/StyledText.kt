package app.schedulers

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan

class StyledText {
    companion object {
        fun bold(text: String): SpannableString {
            return SpannableString(text).apply {
                // The span covers index 0 until 1, the first character, so text must not be empty.
                setSpan(
                    StyleSpan(Typeface.BOLD),
                    0,
                    1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
    }
}
