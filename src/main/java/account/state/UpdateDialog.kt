/*
 * A Transformer that returns a copy of YourAccountState with only showDialog set to the stored
 * flag.
 */
package account.state

import app.state.Transformer

data class UpdateDialog(private val dialogValue: Boolean) : Transformer<YourAccountState> {
    override fun transform(oldState: YourAccountState): YourAccountState {
        return oldState.copy(showDialog = dialogValue)
    }
}
