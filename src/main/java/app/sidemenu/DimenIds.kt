package app.sidemenu

import androidx.annotation.DimenRes

/**
 * Dimension resources of the insights list.
 */
object DimenIds {
    /** Gap above each insights card. */
    @DimenRes val insightsSpacing: Int = R.dimen.insights_spacing
}
