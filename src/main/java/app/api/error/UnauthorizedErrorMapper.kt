/*
 * Turns 401 and 429 responses into a ViewApiError of field/key pairs, and returns null for other
 * codes or a missing error body. Parsing tries ApiErrorResponse first and maps each item's meta
 * field and message. It then tries DetailErrorResponse, whose detail fills both elements of a
 * single pair.
 */
package app.api.error

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.net.HttpURLConnection
import timber.log.Timber
import retrofit2.HttpException

class UnauthorizedErrorMapper(private val gson: Gson) : ErrorMapper<ViewApiError?> {

    private fun parseErrors(errorBody: String): List<Pair<String, String>> {
        val apiErrors = try {
            gson.fromJson(errorBody, ApiErrorResponse::class.java)
        } catch (exception: JsonSyntaxException) {
            Timber.e("Parsing error response %s", exception)
            null
        }

        val isLoggedOutErrors = try {
            gson.fromJson(errorBody, DetailErrorResponse::class.java)
        } catch (exception: JsonSyntaxException) {
            Timber.e("Parsing error response %s", exception)
            null
        }

        return when {
            // A present but empty errors list returns empty without checking detail, and absent
            // meta parts become empty strings.
            apiErrors?.errors != null -> apiErrors.errors.map {
                it.meta?.field.orEmpty() to it.meta?.message.orEmpty()
            }
            isLoggedOutErrors != null ->
                when {
                    // A detail response that parses with a null detail gives an empty list, the
                    // same as a failed parse.
                    isLoggedOutErrors.detail != null -> listOf(
                        isLoggedOutErrors.detail to isLoggedOutErrors.detail,
                    )
                    else -> listOf()
                }
            else -> listOf()
        }
    }

    private fun buildError(
        t: HttpException,
        body: String,
    ): ViewApiError? {
        return when (t.code()) {
            HttpURLConnection.HTTP_UNAUTHORIZED,
            // 429 Too Many Requests
            429,
            -> ViewApiError(parseErrors(body))
            else -> null
        }
    }

    override fun map(httpException: HttpException): ViewApiError? {
        // When the body is null, let skips buildError, so map returns null whatever the status is.
        val errorBody: String? = httpException.response()?.errorBody()?.string()
        return errorBody?.let {
            buildError(httpException, errorBody)
        }
    }
}
