/*
 * Turns 422 and 429 HTTP failures into a ViewApiError of field/localization-key pairs, and returns
 * null for other codes or when no error body is present. The same body string is parsed twice,
 * once as ApiErrorResponse and once as DetailErrorResponse. A non-null errors list wins, then a
 * non-null detail, then an empty list. Items become (meta.field, meta.message) pairs, with the
 * unique-email key rewritten to its register variant.
 */
package app.api.error

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import timber.log.Timber
import retrofit2.HttpException

class LocalizedErrorMapper(private val gson: Gson) : ErrorMapper<ViewApiError?> {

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
            // A present but empty errors list still wins here and gives an empty result, so detail
            // is never consulted.
            apiErrors?.errors != null -> {
                fromApiErrorResponse(apiErrors.errors)
                    .replaceUniqueEmailKey()
            }
            isLoggedOutErrors?.detail != null -> {
                fromDetailResponse(isLoggedOutErrors)
            }
            else -> listOf()
        }
    }

    private fun buildError(
        t: HttpException,
        body: String,
    ): ViewApiError? {
        return when (t.code()) {
            // 422 Unprocessable Entity, 429 Too Many Requests
            422,
            429,
            -> ViewApiError(parseErrors(body))
            else -> null
        }
    }

    private fun fromApiErrorResponse(errors: List<ErrorItem>) = errors.map {
        // Missing meta, field or message become empty strings, so an item without meta yields ("",
        // "").
        it.meta?.field.orEmpty() to it.meta?.message.orEmpty()
    }

    /**
     * The detail text fills both slots, so detail "x" gives ("x", "x").
     */
    private fun fromDetailResponse(d: DetailErrorResponse) = listOf(
        d.detail to d.detail,
    )

    private fun List<Pair<String, String>>.replaceUniqueEmailKey(): List<Pair<String, String>> {
        return this.map {
            // Only the key, the second element, is matched; the field is kept as it is.
            when (it.second) {
                "api.errors.user.email.unique" -> it.copy(second = "api.errors.user.email.unique.register")
                else -> it.copy()
            }
        }
    }

    override fun map(httpException: HttpException): ViewApiError? {
        // string() reads the whole body, and an OkHttp body can be consumed only once.
        val errorBody: String? = httpException.response()?.errorBody()?.string()
        return errorBody?.let {
            buildError(httpException, errorBody)
        }
    }
}
