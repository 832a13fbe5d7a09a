package uikit

import androidx.annotation.DrawableRes
import com.welvatec.elviepump.R

/**
 * Button drawables of the form checkboxes: the normal one, and the one shown while the box fails
 * validation.
 */
object CheckboxDrawables {
    @DrawableRes val normal: Int = R.drawable.checkbox_normal
    @DrawableRes val invalid: Int = R.drawable.checkbox_invalid
}
