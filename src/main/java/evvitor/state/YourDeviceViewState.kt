/*
 * View state whose text fields start empty until YourDeviceDataReceived fills them through copy.
 */
package evvitor.state

import app.menu.EvviTorState

data class YourDeviceViewState(
    val evviTor: EvviTorState = EvviTorState(),
    val appVersion: String = "",
    val deviceModel: String = "",
    val api: String = "",
    val apiVersion: String = "",
    val deviceOsVersion: String = ""
)
