/*
 * Sealed set of parcelable connection-failure variants, each a singleton object carrying
 * localization keys for a header, a subheader and a description. Header and description are
 * nullable, so a variant may leave either out, while the subheader is always set.
 */
package com.welvatec.elviepump.feature.vellator.model

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
sealed class ConnectionFailureModel(val headerLocalizationKey: String?,
                                    val subheaderLocalizationKey: String,
                                    val descriptionLocalizationKey: String?) : Parcelable {

    @Parcelize
    object TooManyDevices : ConnectionFailureModel(null,
        "connection.too_many_devices_title",
        "connection.too_many_devices_content")

    @Parcelize
    object FailedConnection : ConnectionFailureModel(
        "connection.failed_title",
        "connection.failed_content",
        null
    )

    @Parcelize
    object ScanNoResults : ConnectionFailureModel(
        "connection.scan_no_results",
        "connection.step_two_content",
        null
    )

}
