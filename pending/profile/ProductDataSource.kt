package profile

import app.extensions.toProductTypes
import app.extensions.toVolumeUnit
import app.pump.model2.UserProfileResponse
import app.profile.UserProfileStorage
import io.reactivex.a0_2
import io.reactivex.z_2
import domain.UserProfileData

interface ProductDataSource {
    fun observeSummary(value: UserProfileResponse): z_2<UserProfileStorage>
    fun observeProducts(value: UserProfileResponse): z_2<UserProfileData?>

    companion object Default : ProductDataSource {
        override fun observeSummary(value: UserProfileResponse): z_2<UserProfileStorage> {
            return z_2.i({ emitter ->
                emitSummary(value, emitter)
            })
        }

        override fun observeProducts(value: UserProfileResponse): z_2<UserProfileData?> {
            return z_2.A {
                buildProducts(value)
            }
        }

        private fun emitSummary(
            value: UserProfileResponse,
            emitter: a0_2<UserProfileStorage>
        ) {
            val data = value.data
            // Null or empty data stops here without building a storage object.
            if (data.isNullOrEmpty()) {
                emitter.b(Error("Empty data"))
                return
            }

            // Only the first profile entry is used. Later entries are ignored.
            val first = data.firstOrNull()
            // A missing customer name or email becomes an empty string.
            val customerName = first?.customer?.name ?: ""
            val customerEmail = first?.customer?.email ?: ""
            val units = first?.units.orEmpty().toVolumeUnit()
            // A missing locale turns into the text "null", not an empty string.
            val locale = first?.locale.toString()
            val productsList = first?.meta?.products.orEmpty().toProductTypes()

            emitter.d(
                UserProfileStorage(
                    customerName = customerName,
                    email = customerEmail,
                    locale = locale,
                    unit = units,
                    products = productsList
                )
            )
        }


        private fun buildProducts(value: UserProfileResponse): UserProfileData? {
            val data = value.data
            if (data.isNullOrEmpty()) {
                // Null or empty data throws here instead of returning null.
                throw IllegalStateException("Empty data")
            }

            // Null is returned only when the first element itself is null.
            return data.firstOrNull()
                ?.let {
                    UserProfileData(
                        userName = it.customer?.name ?: "",
                        email = it.customer?.email ?: "",
                        units = it.units.toVolumeUnit(),
                        locale = it.locale.toString(),
                        timeZone = it.timeZone.toString(),
                        limaEapEnabled = it.meta?.limaEap == true,
                        productTypes = it.meta?.products.orEmpty().toProductTypes()
                    )
                }
        }

    }
}
