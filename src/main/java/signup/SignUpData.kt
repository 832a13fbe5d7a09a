package signup

/**
 * The form as read from the screen when create account is clicked. optOut is the newsletter box.
 */
data class SignUpData(
    val name: String,
    val email: String,
    val password: String,
    val termsOfUse: Boolean,
    val optOut: Boolean,
    val locale: String,
    val timeZone: String
)
