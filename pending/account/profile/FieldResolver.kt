package account.profile

import app.personalize.state.AccountField

fun AccountField.resolve(name: String, email: String): String {
    return valueFor(this, name, email)
}

/**
 * Exhaustive when with no else, so adding an AccountField value fails compilation here.
 */
private fun valueFor(field: AccountField, name: String, email: String): String = when (field) {
    AccountField.NAME -> name
    AccountField.EMAIL -> email
}
