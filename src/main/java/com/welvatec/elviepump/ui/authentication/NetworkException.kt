/*
 * Wraps a failure as one of three parcelable exception types, so it can travel in a Parcel or
 * Bundle. create chooses by runtime type: HttpException goes through createHttpException,
 * IOException becomes NoInternetException, and anything else becomes GenericException.
 */
package com.welvatec.elviepump.ui.authentication

import android.os.Parcelable
import app.api.error.ErrorMapper
import app.api.error.ViewApiError
import kotlinx.parcelize.Parcelize
import retrofit2.HttpException
import java.io.IOException

sealed class NetworkException : Throwable(), Parcelable {

    @Parcelize
    data class GenericException internal constructor(private val throwable: Throwable) : NetworkException()

    @Parcelize
    data class NoInternetException internal constructor(private val throwable: Throwable) : NetworkException()

    @Parcelize
    data class ApiException internal constructor(
        private val throwable: Throwable,
        val viewApiError: ViewApiError?
    ) : NetworkException()

    companion object {
        fun create(throwable: Throwable, errorMapper: ErrorMapper<ViewApiError?>?): NetworkException {
            return when (throwable) {
                is HttpException -> createHttpException(errorMapper, throwable)
                is IOException -> NoInternetException(throwable)
                else -> GenericException(throwable)
            }
        }

        private fun createHttpException(errorMapper: ErrorMapper<ViewApiError?>?, throwable: HttpException): NetworkException {
            // Without a mapper, HTTP errors fall back to GenericException. A mapper that returns
            // null still produces an ApiException, with a null viewApiError.
            return if (errorMapper != null) {
                ApiException(throwable, errorMapper.map(throwable))
            } else {
                GenericException(throwable)
            }
        }
    }
}
