/*
 * Maps a server-side field name from an error response to an account form field, or to null when
 * the name is unknown.
 */
package app.account

import app.personalize.state.AccountField2

object UserFieldMapper {


    fun mapField(fieldName: String): AccountField2? = when (fieldName) {
        "name", "first_name", "last_name" -> AccountField2.NAME
        "email" -> AccountField2.EMAIL
        else -> null
    }
}
