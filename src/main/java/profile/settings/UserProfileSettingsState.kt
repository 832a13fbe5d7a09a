/*
 * State of the name and email fields with their stored baselines; Transformers replace it via
 * copy, and the derived properties are computed per instance.
 */
package profile.settings

import app.menu.EvviTorState
import app.personalize.state.AccountField2
import app.personalize.state.FieldContent

data class UserProfileSettingsState(
    val nameField: FieldContent = FieldContent(),
    val emailField: FieldContent = FieldContent(),

    val evviTor: EvviTorState = EvviTorState(),
    val navigationEnabled: Boolean = true,
    val currentName: String = "",
    val currentEmail: String = "",
    val blindRes: String? = null,
) {
    val fieldStates: List<Pair<AccountField2, FieldContent>> = listOf(
        AccountField2.NAME to nameField,
        AccountField2.EMAIL to emailField
    )

    /**
     * Unchanged values give false even if valid; a name of "Bo" against currentName "Ann" gives
     * true only when both fields are valid.
     */
    val hasValidChanges: Boolean =
        if (nameField.value == currentName && emailField.value == currentEmail) {
            false
        } else {
            fieldStates.all { (_, fieldContent) -> fieldContent.valid }
        }
}
