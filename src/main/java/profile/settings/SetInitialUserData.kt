/*
 * Transformer that loads the stored name and email into both the editable fields and the
 * currentName and currentEmail baselines that hasValidChanges compares against.
 */
package profile.settings

import app.personalize.state.FieldContent
import app.state.Transformer

data class SetInitialUserData(
    private val currentName: String,
    private val currentEmail: String
) : Transformer<UserProfileSettingsState> {

    /**
     * Both fields are marked valid and equal the stored values, so hasValidChanges starts false.
     */
    override fun transform(oldState: UserProfileSettingsState): UserProfileSettingsState {
        // The third FieldContent argument is passed positionally as null, and other fields such as
        // evviTor, navigationEnabled and blindRes pass through unchanged.
        return oldState.copy(
            nameField = FieldContent(
                value = currentName,
                valid = true,
                null
            ),
            emailField = FieldContent(
                value = currentEmail,
                valid = true,
                null
            ),
            currentName = currentName,
            currentEmail = currentEmail
        )
    }

}
