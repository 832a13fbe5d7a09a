/*
 * Shows text in Compose by hosting an inflated Android TextView. ScalableEmphasizedThinText picks
 * the layout resource and delegates to ScalableText. ScalableText gives AndroidView a factory that
 * configures the view and an update lambda that writes the text.
 */
package controls.ui.components

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.viewinterop.AndroidView
import design.Layouts
import design.TextColors

@Composable
fun ScalableEmphasizedThinText(
    modifier: Modifier = Modifier,
    alignment: TextAlign = TextAlign.Center,
    text: String,
    maxLines: Int = 1,
    fontFeatureSettings: String? = null
) {
    ScalableText(modifier = modifier,
        text = text,
        alignment = alignment,
        lines = maxLines,
        layoutRes = Layouts.emphasizedThinText,
        textColor = TextColors.emphasizedThinText,
        fontFeatureSettings = fontFeatureSettings
    )
}

@Composable
private fun ScalableText(modifier: Modifier,
                         text: String,
                         alignment: TextAlign,
                         lines: Int,
                         layoutRes: Int,
                         textColor: Int,
                         alpha: Float = 1.0f,
                         fontFeatureSettings: String? = null
) {
    // Keyed on every configuration input, so the lambda keeps its identity across recompositions
    // where only the text changes; inflating with a null root drops the root element's layout
    // params, which leaves sizing to the modifier.
    val factory = remember(layoutRes, fontFeatureSettings, alignment, lines, alpha) {
        { context: Context -> (LayoutInflater.from(context)
            .inflate(layoutRes, null, false) as TextView).apply {
            this.fontFeatureSettings = fontFeatureSettings
            // Horizontal alignment is combined with vertical centering; for example,
            // TextAlign.Left gives LEFT or CENTER_VERTICAL, while Center already covers both axes.
            gravity = alignment.toGravity() or Gravity.CENTER_VERTICAL
            setLines(lines)
            this@apply.alpha = alpha
        } }
    }
    // Keyed on text alone, this lambda is the only place later text changes are written to the
    // view.
    val update = remember(text) { { view: TextView ->
        view.text = text
    } }
    AndroidView(
        factory,
        modifier,
        update = update,
    )
}

/**
 * Left and Right map to absolute sides regardless of layout direction; unlisted values such as
 * Justify fall back to START.
 */
@SuppressLint("RtlHardcoded")
private fun TextAlign.toGravity(): Int = when (this) {
    TextAlign.Center -> Gravity.CENTER
    TextAlign.Left -> Gravity.LEFT
    TextAlign.Right -> Gravity.RIGHT
    TextAlign.Start -> Gravity.START
    TextAlign.End -> Gravity.END
    else -> Gravity.START
}
