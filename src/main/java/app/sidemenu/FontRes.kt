package app.sidemenu

import androidx.annotation.FontRes as FontResId

/**
 * Font resource ids for views that draw text themselves.
 */
object FontRes {
    @FontResId val regular: Int = R.font.regular
    @FontResId val labelFont: Int = R.font.medium
    @FontResId val valueFont: Int = R.font.bold
}
