/*
 * Appends a newline with a fixed line height on Android Q and later; on older versions nothing is
 * appended.
 */
package app.text

import android.os.Build
import android.text.SpannableStringBuilder
import android.text.Spanned

fun SpannableStringBuilder.appendLineWithHeight(height: Int) {
  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
    append('\n')
    android.text.style.LineHeightSpan.Standard(height).also {
      setSpan(it, length - 1, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    }
  }
}
