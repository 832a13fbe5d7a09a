/*
 * Converts personalization state into analytics values: a light-status property for Puma
 * configurations, and the EventInfo for a dialog type's confirm, alert or retry action. Each
 * dialog mapper returns null for the types it does not list, leaving the caller to handle the
 * null.
 */
package app.analytics.mapping

import app.personalize.state.IntensityConfiguration
import app.personalize.state.PersonaliseDialogType
import com.welvatec.elviepump.analytics.figma.event.EventInfo
import com.welvatec.elviepump.analytics.figma.event.EventInfo.AccountEvents
import com.welvatec.elviepump.analytics.figma.event.ParameterValues.Light

/**
 * Sets light_status only for a PumaConfiguration, overwriting any existing value; other
 * configurations leave the map unchanged.
 */
fun IntensityConfiguration.addLightStatus(properties: MutableMap<String, String>) {
    (this as? IntensityConfiguration.PumaConfiguration)?.let { config ->
        properties["light_status"] = config.lightStatusValue()
    }
}

/**
 * lightOn true gives Light.NORMAL's name, false gives Light.DIMMED's name.
 */
fun IntensityConfiguration.PumaConfiguration.lightStatusValue(): String =
    if (lightOn) Light.NORMAL.name else Light.DIMMED.name

fun PersonaliseDialogType.toEventInfo(): EventInfo? = when (this) {
    PersonaliseDialogType.UPDATE_CONFIGURATION_FAIL -> AccountEvents.PersonalizeAlert.UPDATE_FAIL_CANCEL
    PersonaliseDialogType.UPDATE_CONFIGURATION_SUCCESS -> AccountEvents.PersonalizeAlert.UPDATE_SUCCESS_OK
    PersonaliseDialogType.FORGET_PUMP -> AccountEvents.DeviceInfo.FORGET_PUMP_CONFIRM
    else -> null
}

/**
 * Only UPDATE_CONFIGURATION_FAIL maps here; FORGET_PUMP gives null even though the other two
 * mappers handle it.
 */
fun PersonaliseDialogType.toPersonalizeAlert(): EventInfo? = when (this) {
    PersonaliseDialogType.UPDATE_CONFIGURATION_FAIL -> AccountEvents.PersonalizeAlert.UPDATE_FAIL
    else -> null
}

fun PersonaliseDialogType.toRetryEventInfo(): EventInfo? = when (this) {
    PersonaliseDialogType.UPDATE_CONFIGURATION_FAIL -> AccountEvents.PersonalizeAlert.UPDATE_FAIL_TRY_AGAIN
    PersonaliseDialogType.FORGET_PUMP -> AccountEvents.DeviceInfo.FORGET_PUMP_DENY
    else -> null
}
