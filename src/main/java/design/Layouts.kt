package design

import androidx.annotation.LayoutRes
import com.welvatec.elviepump.R

/**
 * Layouts of single text views that Compose screens inflate for their font scaling.
 */
object Layouts {
    @LayoutRes val emphasizedThinText: Int = R.layout.emphasized_thin_text
}
