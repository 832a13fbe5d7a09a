/*
 * Wraps a data list of DataItem entries, each carrying a raw configuration element.
 */
package app.pump.model2

import com.google.gson.annotations.SerializedName

data class PumpConfigurationResponse(
	@SerializedName("data") var data: List<DataItem>? = null
)
