/*
 * Closed set of inputs: data classes carry values and the rest are payload-free singletons, so a
 * when over Event can be exhaustive.
 */
package onboarding2

import app.menu.MenuTab
import com.welvatec.elviepump.data.domain.device.ProductType
import com.welvatec.elviepump.data.domain.onboarding.ChapterType

sealed interface Event {
    /**
     * Holds a pager position as a plain Int, and nothing here checks its range.
     */
    data class BackAction(val progressPosition: Int) : Event
    object Finish : Event
    object Skip : Event
    object Restart : Event
    data class InitEvent(val chapterType: ChapterType, val productType: ProductType) : Event
    object Pause : Event
    object Resume : Event
    data class SideMenuClicked(val evviTor: MenuTab) : Event
    data class StepChanged(val progressPosition: Int) : Event
}
