/*
 * A Transformer that replaces name, email and language together in a YourAccountState copy,
 * leaving evviTor and showDialog unchanged.
 */
package account.state

import app.state.Transformer

data class UpdateUserData(
        private val newName: String,
        private val newEmail: String,
        private val newLanguage: String
) : Transformer<YourAccountState> {
    override fun transform(oldState: YourAccountState): YourAccountState {
        // Values are stored as given, so an empty string clears the field.
        return oldState.copy(name = newName, email = newEmail, language = newLanguage)
    }
}
