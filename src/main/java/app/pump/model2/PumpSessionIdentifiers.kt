/*
 * Groups session id strings under the lima and puma keys, each defaulting to an empty list.
 */
package app.pump.model2

import com.google.gson.annotations.SerializedName

data class PumpSessionIdentifiers(
    @SerializedName("lima") val limaPumpSessionIds: List<String> = listOf(),
    @SerializedName("puma") val pumaPumpSessionIds: List<String> = listOf(),
)
