/*
 * Reports whether an HTTP failure means the email already exists. It returns true only for status
 * 422 when the body's first error item has code 9003. Any other status, a missing body, a syntax
 * failure, or an empty or absent list gives false.
 */
package app.api.error

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import timber.log.Timber
import retrofit2.HttpException

class UniqueEmailErrorChecker(private val gson: Gson) : ErrorMapper<Boolean> {

    private fun readErrorBody(t: HttpException): String? = t.response()?.errorBody()?.string()

    private fun hasDuplicateEmailError(errorBody: String?): Boolean {
        if (errorBody == null) return false
        val apiErrors = try {
            gson.fromJson(errorBody, ApiErrorResponse::class.java)
        } catch (exception: JsonSyntaxException) {
            Timber.e("Parsing error response %s", exception)
            return false
        }
        // Only the first item is checked, so a 9003 at a later index still returns false.
        val first = apiErrors?.errors?.firstOrNull() ?: return false
        return first.code == ALREADY_EXISTS_CODE
    }

    override fun map(httpException: HttpException): Boolean {
        // 422 Unprocessable Entity
        if (httpException.code() != 422) return false
        return hasDuplicateEmailError(readErrorBody(httpException))
    }

    private companion object {
        const val ALREADY_EXISTS_CODE = 9003
    }
}
