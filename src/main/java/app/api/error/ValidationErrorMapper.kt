/*
 * Turns a 422 response into a ViewApiError of field/key pairs, and gives null for other codes or a
 * response with no error body. The body is parsed both as ApiErrorResponse and as
 * DetailErrorResponse. A non-null errors list maps each item's meta field and message. Otherwise a
 * non-null detail becomes one pair holding it twice, and otherwise the list is empty.
 */
package app.api.error

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import timber.log.Timber
import retrofit2.HttpException

class ValidationErrorMapper(private val gson: Gson) : ErrorMapper<ViewApiError?> {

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
            // An empty but present errors list returns empty without falling through to detail;
            // missing meta parts become empty strings, so meta with only field "name" yields
            // ("name", "").
            apiErrors?.errors != null -> apiErrors.errors.map {
                it.meta?.field.orEmpty() to it.meta?.message.orEmpty()
            }
            isLoggedOutErrors != null ->
                when {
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
            // 422 Unprocessable Entity
            422 -> ViewApiError(parseErrors(body))
            else -> null
        }
    }

    override fun map(httpException: HttpException): ViewApiError? {
        val errorBody: String? = httpException.response()?.errorBody()?.string()
        return errorBody?.let {
            buildError(httpException, errorBody)
        }
    }
}
