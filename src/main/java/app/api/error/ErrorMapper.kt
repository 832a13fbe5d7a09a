/*
 * A single-method contract that turns a Retrofit HttpException into a result of type T.
 */
package app.api.error

import retrofit2.HttpException

fun interface ErrorMapper<T> {
    fun map(httpException: HttpException): T
}
