package profile.settings

import app.personalize.state.AccountField
import app.personalize.state.FieldContent
import app.state.Transformer

data class UpdateFieldContent(
    private val id: AccountField,
    private val content: FieldContent
) : Transformer<UserProfileSettingsState> {

    override fun transform(oldState: UserProfileSettingsState): UserProfileSettingsState {
        // This when must cover every AccountField, so a new field fails to compile until handled
        // here.
        return when (id) {
            // The whole FieldContent is replaced, including its valid flag; nothing is checked
            // here.
            AccountField.NAME -> {
                oldState.copy(
                    nameField = content
                )
            }
            AccountField.EMAIL -> {
                oldState.copy(
                    emailField = content
                )
            }
        }
    }

}
