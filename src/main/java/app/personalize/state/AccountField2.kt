/*
 * Enumerates two account fields, each paired with a string resource key.
 */
package app.personalize.state

enum class AccountField2(val resourceKey: String) {
    NAME(resourceKey = "account.name"),
    EMAIL("account.email"),
}
