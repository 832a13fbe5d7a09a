package design

import androidx.annotation.DimenRes

/**
 * Dimension resources of the insights cards.
 */
object Dimens {
    /** Text size of the figure on an insights card. */
    @DimenRes val valueTextSize: Int = R.dimen.insights_value_text_size
}
