package app.pump.model2

import com.google.gson.annotations.SerializedName

/**
 * The customer part of a user profile item: the account holder's name and email.
 */
data class CustomerItem(
    @SerializedName("name") val name: String? = null,
    @SerializedName("email") val email: String? = null
)
