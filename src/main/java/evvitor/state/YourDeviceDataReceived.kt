/*
 * Transformer that copies received app and device version details into YourDeviceViewState. It
 * replaces all five text fields and leaves the EvviTorState untouched.
 */
package evvitor.state

import app.state.Transformer

data class YourDeviceDataReceived(
    val appVersion: String,
    val deviceModel: String,
    val api: String,
    val apiVersion: String,
    val deviceOsVersion: String
) : Transformer<YourDeviceViewState> {


    override fun transform(oldState: YourDeviceViewState): YourDeviceViewState {
        return oldState.copy(
            appVersion = appVersion,
            deviceModel = deviceModel,
            api = api,
            apiVersion = apiVersion,
            deviceOsVersion = deviceOsVersion
        )
    }
}
