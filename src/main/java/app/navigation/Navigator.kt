/*
 * Declares the navigation operations that callers use instead of Android APIs directly: showing
 * alerts, starting and stopping the pump connection service, opening screens, and finishing the
 * current screen with or without a result.
 */
package app.navigation

import com.welvatec.elviepump.data.domain.device.PumpInfo
import app.menu.MenuTab
import domain.Alert
import insights.InsightsAlertConfig
import menu.MenuNavigator

/**
 * Responsible for navigation
 */
interface Navigator {
    fun showSessionAlert(sessionId: String, titles: Map<String, String>)

    fun showAlert(alert: Alert)
    fun showConfigAlert(config: InsightsAlertConfig)

    fun showSideMenu(sideMenuNavigator: MenuNavigator, menu: MenuTab)

    fun showPumaElraRex(macAddress: String)
    fun showNordicElraRex(pumpInfo: PumpInfo)

    fun connectUsingMac(pump: PumpInfo)

    /**
     * These three methods act on the connection service rather than on a screen.
     */
    fun startAutoConnect(position: Long)
    fun startAutoConnectDefault()
    fun stopConnectionService()

    fun openAppSettings()
    fun openHomeAndOnboarding()
    fun openHomeAndFinish()
    fun openHomeClearTop()
    fun openHome()
    fun openResetPassword()
    fun openCongratulations()

    fun openFirmwareScreen(pumpInfo: PumpInfo)

    fun openPersonalizeAccount()

    fun openUrlInCustomTab(url: String)

    fun openSummary(userSessionId: String, requestCode: Int)

    fun openSignInAndFinish()
    fun openSignUpAndFinish()
    fun openSignUpForResultAndFinish()

    fun openPumaFirmware(macAddress: String)
    fun openWebPage(pageUrl: String)

    fun finishNordicFirmware()
    fun finishPumaFirmware()

    /**
     * All three close the current screen; cancelWithResult and finishWithOk also set its result
     * code first.
     */
    fun finish()
    fun cancelWithResult()
    fun finishWithOk()
}
