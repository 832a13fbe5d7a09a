/*
 * Turns localization keys into the text maps that alert dialogs are built from. Each extension
 * function on Localization looks up its strings on every call and returns a read-only map from
 * role keys such as "title", "message", "ok", "quit" and "valnoRo" to text. Functions given a
 * DomainValnoRo resolve the side label through valnoRoIndicator and return non-null values.
 * Functions given a String? put it in as is, which is why their maps are typed Map<String,
 * String?>. No state is kept between calls.
 */
package app.alert2

import com.welvatec.elviepump.data.domain.model.DomainValnoRo
import localization.Localization

/**
 * The localized notification text is used as a format pattern that receives minutesRemaining: with
 * a pattern such as "%d min left" and 5, "timeLeft" becomes "5 min left". String.format uses the
 * default locale and throws if the pattern's specifier cannot take an Int.
 */
fun Localization.timerAlert(minutesRemaining: Int): Map<String, String> = mapOf(
    "title" to localize("timer_alert.title"),
    "timeLeft" to String.format(localize("timer_alert.notification"), minutesRemaining),
    "addMoreTime" to localize("timer_alert.button_more_time"),
    "quit" to localize("timer_alert.button_quit")
)

/**
 * Unlike the other builders, this map is keyed by the localization keys themselves rather than
 * role names, so a reader must ask for "session_edit.alert.delete.yes" instead of "ok".
 */
fun Localization.sessionDeleteAlert(): Map<String, String> = mapOf(
    "session_finish.button_delete" to localize("session_finish.button_delete"),
    "session_edit.alert.delete.message" to localize("session_edit.alert.delete.message"),
    "session_edit.alert.delete.yes" to localize("session_edit.alert.delete.yes"),
    "session_edit.alert.delete.no" to localize("session_edit.alert.delete.no")
)

// Localized side label; empty when the side is unknown.
fun DomainValnoRo.valnoRoIndicator(localization: Localization): String = when (this) {
    // The when has no else branch, so a new DomainValnoRo entry will not compile until it is given
    // a label here.
    DomainValnoRo.LEFT -> localization.localize("generic.side_indicator_left")
    DomainValnoRo.RIGHT -> localization.localize("generic.side_indicator_right")
    DomainValnoRo.UNKNOWN -> ""
}

/**
 * "valnoRo" is always present. For an UNKNOWN side it holds an empty string, not null.
 */
fun Localization.bottleFullAlert(valnoRo: DomainValnoRo): Map<String, String> = mapOf(
    "title" to localize("bottle.alert_full_title"),
    "valnoRo" to valnoRo.valnoRoIndicator(this),
    "message" to localize("bottle.alert_full_content"),
    "ok" to localize("bottle.button_acknowledge")
)

/**
 * Here "ok" holds the continue label and "quit" the quit label.
 */
fun Localization.deviceUpdatedQuitAlert(): Map<String, String> = mapOf(
    "title" to localize("device_updated.alert_quit_title"),
    "message" to localize("device_updated.alert_quit_description"),
    "quit" to localize("device_updated.alert_quit_button_quit"),
    "ok" to localize("device_updated.alert_quit_button_continue")
)

/**
 * The nullable value type lets "valnoRo" stay in the map as null when no side is passed. The
 * keys and texts match reconnectFailedStepsAlert.
 */
fun Localization.reconnectFailedAlert(valnoRo: String? = null): Map<String, String?> = mapOf(
    "title" to localize("device_update.failed_reconnect_title"),
    "valnoRo" to valnoRo,
    "message" to localize("device_update.failed_reconnect_description"),
    "message_steps" to localize("device_update.failed_reconnect_description_steps"),
    "ok" to localize("device_update.failed_reconnect_button")
)

// update_instruction paragraph + update_instruction_detail as a blank-line-separated body.
fun Localization.deviceUpdateInstructionAlert(valnoRo: String?): Map<String, String?> = mapOf(
    "title" to localize("device_update.update_title"),
    "valnoRo" to valnoRo,
    "message" to localize("device_update.update_instruction") +
        "\n\n" + localize("device_update.update_instruction_detail"),
    "quit" to localize("device_update.update_quit_button")
)

// LIMA variant of the instruction dialog, with its own detail text.
fun Localization.deviceUpdateLimaInstructionAlert(valnoRo: String? = null): Map<String, String?> = mapOf(
    "title" to localize("device_update.update_title"),
    "valnoRo" to valnoRo,
    "message" to localize("device_update.update_instruction") +
        "\n\n" + localize("device_update_lima.update_instruction_detail"),
    "quit" to localize("device_update.update_quit_button")
)

/**
 * Shares its title, "ok" and "quit" texts with deviceUpdateRetryAlert; only the "message" text
 * differs.
 */
fun Localization.deviceUpdateFailedAlert(valnoRo: String? = null): Map<String, String?> = mapOf(
    "title" to localize("device_update.failed_title"),
    "valnoRo" to valnoRo,
    "message" to localize("device_update.failed_no_pump_connected"),
    "ok" to localize("device_update.failed_button_try_again"),
    "quit" to localize("device_update.update_quit_button")
)

/**
 * Has no "message" key, so Map.get("message") yields null; with the default argument the "valnoRo"
 * entry is present but null.
 */
fun Localization.deviceUpdateSuccessAlert(valnoRo: String? = null): Map<String, String?> = mapOf(
    "title" to localize("device_update.success_title"),
    "valnoRo" to valnoRo,
    "ok" to localize("device_update.success_button_finish")
)

/**
 * Carries no "valnoRo" key at all, so nothing side-dependent can be read from it.
 */
fun Localization.deviceUpdateSuccessNextAlert(): Map<String, String> = mapOf(
    "title" to localize("device_update.success_title"),
    "message" to localize("device_update.success_next"),
    "ok" to localize("device_update.success_button_next")
)

/**
 * Same keys and buttons as deviceUpdateFailedAlert, but "message" comes from failed_try_again.
 */
fun Localization.deviceUpdateRetryAlert(valnoRo: String? = null): Map<String, String?> = mapOf(
    "title" to localize("device_update.failed_title"),
    "valnoRo" to valnoRo,
    "message" to localize("device_update.failed_try_again"),
    "ok" to localize("device_update.failed_button_try_again"),
    "quit" to localize("device_update.update_quit_button")
)

/**
 * "quit" holds the not-now label and "ok" the update label; for an UNKNOWN side "valnoRo" is an
 * empty string.
 */
fun Localization.deviceUpdateConfirmAlert(valnoRo: DomainValnoRo): Map<String, String> = mapOf(
    "title" to localize("device_update.alert_update_title"),
    "valnoRo" to valnoRo.valnoRoIndicator(this),
    "message" to localize("device_update.alert_update_description"),
    "quit" to localize("device_update.alert_button_not_now"),
    "ok" to localize("device_update.alert_button_update")
)

fun Localization.reconnectFailedStepsAlert(valnoRo: String? = null): Map<String, String?> = mapOf(
    "title" to localize("device_update.failed_reconnect_title"),
    "valnoRo" to valnoRo,
    "message" to localize("device_update.failed_reconnect_description"),
    "message_steps" to localize("device_update.failed_reconnect_description_steps"),
    "ok" to localize("device_update.failed_reconnect_button")
)

/**
 * Identical to deviceUpdateConfirmAlert except that "message" uses the background description.
 */
fun Localization.deviceUpdateBackgroundAlert(valnoRo: DomainValnoRo): Map<String, String> = mapOf(
    "title" to localize("device_update.alert_update_title"),
    "valnoRo" to valnoRo.valnoRoIndicator(this),
    "message" to localize("device_update.alert_update_background_description"),
    "quit" to localize("device_update.alert_button_not_now"),
    "ok" to localize("device_update.alert_button_update")
)

// LIMA update dialog; carries no breast side.
fun Localization.deviceUpdateLimaAlert(): Map<String, String> = mapOf(
    "title" to localize("device_update_lima.alert_update_title"),
    "message" to localize("device_update_lima.alert_update_description"),
    "quit" to localize("device_update.alert_button_not_now"),
    "ok" to localize("device_update.alert_button_update")
)

/**
 * Uses the same buttons and side label as the other update prompts, with its own title and message
 * keys.
 */
fun Localization.deviceUpdate7115Alert(valnoRo: DomainValnoRo): Map<String, String> = mapOf(
    "title" to localize("Device_update.alert_update_description_7.11.5_title"),
    "valnoRo" to valnoRo.valnoRoIndicator(this),
    "message" to localize("Device_update.alert_update_description_7.11.5"),
    "quit" to localize("device_update.alert_button_not_now"),
    "ok" to localize("device_update.alert_button_update")
)

/**
 * videoUrl is stored as given, not localized, so this map mixes translated text with caller data.
 */
fun Localization.firstSessionHelpAlert(videoUrl: String): Map<String, String> = mapOf(
    "title" to localize("help_alert.first_session_title"),
    "message" to localize("help_alert.first_session_content"),
    "ok" to localize("help_alert.button_ok"),
    "videoUrl" to videoUrl
)

/**
 * Side-free counterpart of batteryLowValnoRoAlert, with the same texts and no "valnoRo" key.
 */
fun Localization.batteryLowAlert(): Map<String, String> = mapOf(
    "title" to localize("battery.alert_low_title"),
    "message" to localize("battery.alert_low_content"),
    "ok" to localize("battery.button_acknowledge")
)

fun Localization.connectionLostAlert(): Map<String, String> = mapOf(
    "title" to localize("connection.lost_title"),
    "message" to localize("connection.lost_content"),
    "ok" to localize("connection.button_acknowledge")
)

/**
 * "quit" holds the reject label and "ok" the continue label.
 */
fun Localization.personalizeAlert(): Map<String, String> = mapOf(
    "title" to localize("personalize.alert_title"),
    "message" to localize("personalize.alert_content"),
    "quit" to localize("personalize.alert_reject"),
    "ok" to localize("personalize.alert_continue")
)

/**
 * Equals batteryLowAlert plus a "valnoRo" entry: the left or right label, or an empty string for
 * UNKNOWN.
 */
fun Localization.batteryLowValnoRoAlert(valnoRo: DomainValnoRo): Map<String, String> = mapOf(
    "title" to localize("battery.alert_low_title"),
    "valnoRo" to valnoRo.valnoRoIndicator(this),
    "message" to localize("battery.alert_low_content"),
    "ok" to localize("battery.button_acknowledge")
)

/**
 * Follows the same pattern as batteryLowValnoRoAlert, applied to the connection-lost texts.
 */
fun Localization.connectionLostValnoRoAlert(valnoRo: DomainValnoRo): Map<String, String> = mapOf(
    "title" to localize("connection.lost_title"),
    "valnoRo" to valnoRo.valnoRoIndicator(this),
    "message" to localize("connection.lost_content"),
    "ok" to localize("connection.button_acknowledge")
)
