package account.profile

import app.personalize.state.AccountField2

fun AccountField2.resolve(name: String, email: String): String {
    return valueFor(this, name, email)
}

/**
 * Exhaustive when with no else, so adding an AccountField2 value fails compilation here.
 */
private fun valueFor(field: AccountField2, name: String, email: String): String = when (field) {
    AccountField2.NAME -> name
    AccountField2.EMAIL -> email
}
