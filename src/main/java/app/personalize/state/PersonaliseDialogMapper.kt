/*
 * Turns each PersonaliseDialogType into the SideMenuDialog to show. The dialog is filled with
 * string keys, and outcome dialogs also get a Dimens icon id. The mapper holds no state, so each
 * call depends only on its argument and calls can come in any order. Reset and update
 * configuration each have confirm, progress and result entries, and update settings has progress
 * and result entries.
 */
package app.personalize.state

import app.personalize.state.PersonaliseDialogType.*
import app.sidemenu.SideMenuDialog
import app.sidemenu.SideMenuDialog.Confirmation
import app.sidemenu.SideMenuDialog.Message
import app.sidemenu.SideMenuDialog.Outcome
import app.sidemenu.SideMenuDialog.Progress
import resourceids.Dimens

class PersonaliseDialogMapper {

    /**
     * The when is an expression over the enum with no else branch, so a new PersonaliseDialogType
     * will not compile until it gets a case here.
     */
    fun createDialog(type: PersonaliseDialogType): SideMenuDialog =
        when (type) {
            // Confirmations need title, description, deny and confirm keys; forget-pump and logout
            // each use their own set.
            FORGET_PUMP -> Confirmation(
                title = "personalize.forget_pump_alert.title",
                description = "personalize.forget_pump_alert.message",
                deny = "personalize.forget_pump_alert.deny",
                confirm = "personalize.forget_pump_alert.confirm",
            )
            // Reset and update confirmations share the same deny and confirm keys and differ only
            // in title and description.
            RESET_CONFIGURATION_CONFIRM -> Confirmation(
                title = "device_info.button_reset_configuration",
                description = "info.config_reset_are_you_sure",
                deny = "info.config_deny",
                confirm = "info.config_confirm",
            )
            // Progress dialogs carry only a description; the matching enum entries set isEnabled
            // to false.
            RESET_CONFIGURATION_PROGRESS -> Progress(
                description = "device_info.configuration_resetting",
            )
            // Reset success and failure share the title and positive key; only the description
            // tells them apart.
            RESET_CONFIGURATION_SUCCESS -> Message(
                title = "device_info.configuration_reset",
                description = "device_info.configuration_updated",
                positive = "personalize.preset_update_confirm"
            )
            RESET_CONFIGURATION_FAIL -> Message(
                title = "device_info.configuration_reset",
                description = "device_info.configuration_reset_failed",
                positive = "personalize.preset_update_confirm"
            )
            UPDATE_CONFIGURATION_CONFIRM -> Confirmation(
                title = "device_info.button_update_configuration",
                description = "info.config_update_are_you_sure",
                deny = "info.config_deny",
                confirm = "info.config_confirm",
            )
            UPDATE_CONFIGURATION_PROGRESS -> Progress(
                description = "device_info.configuration_updating",
            )
            // Unavailable and failure both reuse the update button title.
            UPDATE_CONFIGURATION_UNAVAILABLE -> Message(
                title = "device_info.button_update_configuration",
                description = "device_info.configuration_update_unavailable",
                positive = "personalize.preset_update_confirm"
            )
            // The only Message here without a description, so it relies on that parameter's
            // default.
            UPDATE_CONFIGURATION_SUCCESS -> Message(
                title = "device_info.configuration_updated",
                positive = "personalize.preset_update_confirm"
            )
            UPDATE_CONFIGURATION_FAIL -> Message(
                title = "device_info.button_update_configuration",
                description = "device_info.configuration_update_failed",
                positive = "personalize.preset_update_confirm"
            )
            UPDATE_SETTINGS_PROGRESS -> Progress(
                description = "personalize.preset_update",
            )
            // Outcome adds a Dimens icon id; success gives only a positive key.
            UPDATE_SETTINGS_SUCCESS -> Outcome(
                icon = Dimens.dimen13,
                title = "personalize.preset_update_success.title",
                description = "personalize.preset_update_success.description",
                positive = "generic.ok",
            )
            // Failure sets both a positive and a negative key, unlike success.
            UPDATE_SETTINGS_FAIL -> Outcome(
                icon = Dimens.dimen06,
                title = "personalize.preset_update_failed.title",
                description = "personalize.preset_update_failed.description",
                positive = "personalize.preset_update_failed.cancel",
                negative = "personalize.preset_update_failed.try"
            )
            LOGOUT -> Confirmation(
                title = "account.logout_alert.title",
                description = "account.logout_alert.message",
                deny = "account.logout_alert.deny",
                confirm = "account.logout_alert.confirm",
            )
        }
}
