/*
 * Sealed set of parcelable connection-success variants, each a singleton pairing a drawable
 * resource id from ConnectionIcons with a header localization key and an optional secondary-action
 * key. Being Parcelable lets a chosen variant travel inside a Bundle.
 */
package com.welvatec.elviepump.feature.vellator.model

import android.os.Parcelable

import androidx.annotation.DrawableRes
import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

import vellator.nav.ConnectionIcons

@Keep
sealed class ConnectionSuccessModel(@DrawableRes val icon: Int,
                                    val headerLocalizationKey: String,
                                    val secondaryActionLocalizationKey: String?) : Parcelable {

    @Parcelize
    object StepConnected : ConnectionSuccessModel(ConnectionIcons.stepConnected,
        "connection.step_connected_title",
        null)

    @Parcelize
    object ConnectedAnotherPump : ConnectionSuccessModel(
        ConnectionIcons.connectedOne,
        "connection.step_connected_one_title",
        "connection.button_connect_another"
    )

    @Parcelize
    object TwoPumpsConnected : ConnectionSuccessModel(
        ConnectionIcons.twoPumpsConnected,
        "connection.step_two_pumps_connected_title",
        null
    )

}
