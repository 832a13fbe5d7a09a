/*
 * Form field state; defaults to empty, valid and with no error key.
 */
package app.personalize.state

data class FieldContent(
    val value: String = "",
    val valid: Boolean = true,
    val errorMessageRes: String? = null
)
