package drawables

import androidx.annotation.DrawableRes
import com.welvatec.elviepump.R

/**
 * Icons of the password field's visibility toggle.
 */
object AlertStyle {
    @DrawableRes val showPasswordIcon: Int = R.drawable.ic_password_show
    @DrawableRes val hidePasswordIcon: Int = R.drawable.ic_password_hide
}
