package profile.settings

import app.personalize.state.AccountField2
import app.personalize.state.FieldContent
import app.state.Transformer

data class UpdateFieldContent(
    private val id: AccountField2,
    private val content: FieldContent
) : Transformer<UserProfileSettingsState> {

    override fun transform(oldState: UserProfileSettingsState): UserProfileSettingsState {
        // This when must cover every AccountField2, so a new field fails to compile until handled
        // here.
        return when (id) {
            // The whole FieldContent is replaced, including its valid flag; nothing is checked
            // here.
            AccountField2.NAME -> {
                oldState.copy(
                    nameField = content
                )
            }
            AccountField2.EMAIL -> {
                oldState.copy(
                    emailField = content
                )
            }
        }
    }

}
