package design

import androidx.annotation.ColorRes
import com.welvatec.elviepump.R

/**
 * Text colour resources matching the layouts in [Layouts].
 */
object TextColors {
    @ColorRes val emphasizedThinText: Int = R.color.emphasized_thin_text
}
