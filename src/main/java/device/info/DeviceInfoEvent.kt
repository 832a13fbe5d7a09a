/*
 * Lists every event the device info logic can receive. Because the interface is sealed, a when
 * over these events can be checked for exhaustiveness.
 */
package device.info

import app.personalize.state.PersonaliseDialogType
import com.welvatec.elviepump.data.domain.device.PumpInfo

sealed interface DeviceInfoEvent {
	data class ArgumentsPassed(val pumpInfo: PumpInfo) : DeviceInfoEvent
	object Acknowledged : DeviceInfoEvent
	/**
	 * The pump index here is a plain Int, unlike the PumpIndex used by Init.
	 */
	data class DialogConfirmed(val dialog: PersonaliseDialogType, val pumpIndex: Int) : DeviceInfoEvent
	data class DialogDismissRequested(val dialog: PersonaliseDialogType) : DeviceInfoEvent
	object RetryRequested : DeviceInfoEvent
	object CancelRequested : DeviceInfoEvent
}
