/*
 * Events fed into the introduction flow: a start, an init with a product type, and side-menu tab
 * clicks.
 */
package introduction.state

import app.menu.MenuTab
import com.welvatec.elviepump.data.domain.device.ProductType

sealed class IntroductionEvent {
    object Start : IntroductionEvent()
    data class InitEvent(val productType: ProductType) : IntroductionEvent() {
        /**
         * Prints as InitArgs rather than InitEvent.
         */
        override fun toString(): String = "InitArgs(productType=$productType)"
    }
    data class SideMenuItemClicked(val evviTor: MenuTab) : IntroductionEvent()
}
