/*
 * Turns a UserProfileResponse into either a UserProfileStorage summary or a UserProfileData
 * record, each wrapped in a Single that does its work only when subscribed. Both read just the
 * first entry of data. Both fail the Single when data is null or empty: the summary path through
 * emitter.onError, and the products path by throwing inside fromCallable.
 */
package profile

import app.extensions.toProductTypes
import app.extensions.toVolumeUnit
import app.pump.model2.UserProfileResponse
import app.profile.UserProfileStorage
import io.reactivex.Single
import io.reactivex.SingleEmitter
import domain.UserProfileData

interface ProductDataSource {
    fun observeSummary(value: UserProfileResponse): Single<UserProfileStorage>
    fun observeProducts(value: UserProfileResponse): Single<UserProfileData>

    companion object Default : ProductDataSource {
        override fun observeSummary(value: UserProfileResponse): Single<UserProfileStorage> {
            return Single.create({ emitter ->
                emitSummary(value, emitter)
            })
        }

        override fun observeProducts(value: UserProfileResponse): Single<UserProfileData> {
            return Single.fromCallable {
                buildProducts(value)
            }
        }

        private fun emitSummary(
            value: UserProfileResponse,
            emitter: SingleEmitter<UserProfileStorage>
        ) {
            val data = value.data
            if (data.isNullOrEmpty()) {
                emitter.onError(Error("Empty data"))
                return
            }

            val first = data.firstOrNull()
            val customerName = first?.customer?.name ?: ""
            val customerEmail = first?.customer?.email ?: ""
            // units may be null here, so orEmpty hands toVolumeUnit an empty value instead of
            // null.
            val units = first?.units.orEmpty().toVolumeUnit()
            // A null locale becomes the text "null", not an empty string.
            val locale = first?.locale.toString()
            val productsList = first?.meta?.products.orEmpty().toProductTypes()

            emitter.onSuccess(
                UserProfileStorage(
                    userName = customerName,
                    email = customerEmail,
                    language = locale,
                    unit = units,
                    products = productsList
                )
            )
        }


        private fun buildProducts(value: UserProfileResponse): UserProfileData? {
            val data = value.data
            if (data.isNullOrEmpty()) {
                // Thrown inside fromCallable, so subscribers receive it through onError rather
                // than as a crash.
                throw IllegalStateException("Empty data")
            }

            return data.firstOrNull()
                ?.let {
                    UserProfileData(
                        userName = it.customer?.name ?: "",
                        email = it.customer?.email ?: "",
                        unit = it.units.toVolumeUnit(),
                        locale = it.locale.toString(),
                        timeZone = it.timeZone.toString(),
                        limaEAP = it.meta?.limaEAP == true,
                        products = it.meta?.products.orEmpty().toProductTypes()
                    )
                }
        }

    }
}
