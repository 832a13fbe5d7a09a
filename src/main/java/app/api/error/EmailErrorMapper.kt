/*
 * Maps a 422 HTTP failure to a ViewApiError holding one fixed email pair, and returns null for any
 * other status or a missing error body. map reads the body, buildError picks by status, and
 * parseErrors only checks whether Gson yields a non-null ApiErrorResponse, without looking at its
 * items.
 */
package app.api.error

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import timber.log.Timber
import retrofit2.HttpException

class EmailErrorMapper(private val gson: Gson) : ErrorMapper<ViewApiError?> {

    private fun parseErrors(errorBody: String): List<Pair<String, String>> {
        val apiErrorResponse = try {
            gson.fromJson(errorBody, ApiErrorResponse::class.java)
        } catch (exception: JsonSyntaxException) {
            Timber.e("Parsing error response %s", exception)
            null
        }
        return if (apiErrorResponse != null) {
            // Any parsed response, even one with no errors list, yields the single pair ("email",
            // "email"); a syntax failure yields an empty list.
            return listOf("email" to "email")
        } else {
            listOf()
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

    companion object
}
