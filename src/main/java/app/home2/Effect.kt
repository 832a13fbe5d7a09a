/*
 * One-shot requests from the home screen to its host: navigation, opening guides, videos or
 * webpages, pairing, dismissal, drawer toggling and connection attempts.
 */
package app.home2

import app.home.BluetoothConnectionHelper
import app.menu.MenuTab
import com.welvatec.elviepump.data.domain.device.ProductType
import com.welvatec.elviepump.data.domain.onboarding.ChapterType
import menu.Openable

sealed interface Effect {
    data class GoToMenu(val evviTor: MenuTab) : Effect
    object OpenSettings : Effect

    data class OpenGuide(val chapter: ChapterType, val product: ProductType) : Effect

    object OpenNotifications : Effect

    object OpenHelp : Effect

    // todo :: usar objetos tipo Video em vez de Strings
    data class OpenVideo(
        val titleRes: String,
        val urlRes: String,
    ) : Effect

    data class OpenWebpage(val url: String) : Effect

    object OpenPairing : Effect
    object Dismiss : Effect

    /**
     * Also implements Openable, so code that handles Openable values can read the drawer's target
     * state from isOpen.
     */
    data class ToggleDrawer(override val isOpen: Boolean) : Effect, Openable
    /**
     * Carries the helper itself, so the receiver can start the connection attempt with it.
     */
    data class TryConnect(val helper: BluetoothConnectionHelper) : Effect
}
