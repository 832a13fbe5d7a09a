package app.account

import app.personalize.state.AccountField

object UserFieldMapper {


    /**
     * Split name keys all map to NAME. Unknown keys give null.
     */
    fun mapField(fieldName: String): AccountField? = when (fieldName) {
        "name", "first_name", "last_name" -> AccountField.NAME
        "email" -> AccountField.EMAIL
        else -> null
    }
}
