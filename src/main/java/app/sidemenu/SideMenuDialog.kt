package app.sidemenu

import androidx.annotation.DrawableRes

/**
 * Dialog models of the menu screens (account, pump personalization). Every string is a
 * localization key. [dismiss] labels the button that closes the dialog; a progress dialog has none.
 */
sealed class SideMenuDialog(
    open val title: String?,
    open val description: String?,
    open val dismiss: String?
) {
    data class Confirmation(
        override val title: String,
        override val description: String,
        val deny: String,
        val confirm: String,
    ) : SideMenuDialog(title, description, deny)

    data class Progress(
        override val description: String,
    ) : SideMenuDialog(null, description, null)

    data class Message(
        override val title: String,
        override val description: String? = null,
        val positive: String,
    ) : SideMenuDialog(title, description, positive)

    data class Outcome(
        @DrawableRes val icon: Int,
        override val title: String,
        override val description: String,
        val positive: String,
        val negative: String? = null,
    ) : SideMenuDialog(title, description, positive)
}
