/*
 * Email and password of one sign-in request, both empty by default.
 */
package app.inject.signin

data class SignInData(
    val email: String = "",
    val password: String = ""
)
