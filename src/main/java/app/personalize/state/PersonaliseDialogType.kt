/*
 * Lists each personalise dialog; isEnabled defaults to true and is false only for the three
 * progress entries.
 */
package app.personalize.state

enum class PersonaliseDialogType(val isEnabled: Boolean = true) {
    FORGET_PUMP,
    RESET_CONFIGURATION_CONFIRM,
    RESET_CONFIGURATION_PROGRESS(false),
    RESET_CONFIGURATION_SUCCESS,
    RESET_CONFIGURATION_FAIL,
    UPDATE_CONFIGURATION_CONFIRM,
    UPDATE_CONFIGURATION_PROGRESS(false),
    UPDATE_CONFIGURATION_SUCCESS,
    UPDATE_CONFIGURATION_FAIL,
    UPDATE_CONFIGURATION_UNAVAILABLE,
    UPDATE_SETTINGS_PROGRESS(false),
    UPDATE_SETTINGS_SUCCESS,
    UPDATE_SETTINGS_FAIL,
    LOGOUT,
}
