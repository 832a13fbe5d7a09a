/*
 * Describes pump pages as one of three shapes; the companion extensions pick a page or side labels
 * from any shape.
 */
package app.pump.controls

import app.pump.state.PumpPage
import localization.Localized
import localization.localizedOf

sealed interface PumpPages {
    data class Lima(val page: PumpPage) : PumpPages
    data class SinglePuma(val sideName: String, val page: PumpPage) : PumpPages
    data class DoublePuma(val firstPage: PumpPage, val secondPage: PumpPage) : PumpPages

    companion object PumpPageResolver {
        /**
         * The index matters only for DoublePuma: 0 gives firstPage, 1 gives secondPage, and any
         * other value throws via error.
         */
        fun PumpPages.resolvePage(index: Int) = when (this) {
            is SinglePuma -> page
            is DoublePuma -> when(index) {
                0 -> firstPage
                1 -> secondPage
                else -> error("Page $index doesn't exist for $this")
            }
            is Lima -> page
        }

        /**
         * SinglePuma passes its sideName, DoublePuma passes two side keys, and Lima passes nothing
         * to localizedOf.
         */
        fun PumpPages.resolveSideLabels(): Localized<String> = when (this) {
            is SinglePuma -> localizedOf(sideName)
            is DoublePuma -> localizedOf("generic.side_indicator_left", "generic.side_indicator_right")
            is Lima -> localizedOf()
        }
    }
}
