/*
 * Turns navigation requests into Android actions on the Context it was built with: alerts become
 * full-screen fragments, screen changes become activity launches, and connection requests become
 * start-service intents to ConnectionService. Every activity and service launch is posted through
 * one shared main-looper Handler, so it runs on the main thread after the current message instead
 * of inline. Many methods cast the context to Activity or check it against FragmentActivity or a
 * specific firmware activity, so which calls work depends on the kind of Context that was
 * injected. Methods that also finish the current activity call finish() synchronously, before the
 * posted launch runs.
 */
package app.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import androidx.core.app.TaskStackBuilder
import androidx.fragment.app.FragmentActivity
import app.alert.FullScreenAlertFragment
import app.alert.firmware.FirmwareUpdateAlertFragment
import app.alert.firmware.FirmwareUpdateJumpAlertFragment
import app.alert.firmware.FirmwareUpgradeLimaAlertFragment
import app.alert.ui.AlertInsightsFragment
import app.alert.ui.AlertSimpleFragment
import app.alert.ui.AlertTimerFragment
import app.alert.ui.BatteryLowAlertFragment
import app.alert.ui.BottleFullAlertFragment
import app.alert.ui.FirmwareUpgradeAlertFragment
import app.menu.MenuTab
import app.schedulers.openCustomTab
import app.session.alert.DeleteSessionAlertFragment
import app.ui.alert.PersonalizePumpAlertFragment
import com.welvatec.elviepump.alert.legacy.AlertType
import com.welvatec.elviepump.connection.service.ConnectionService
import com.welvatec.elviepump.data.domain.device.PumpInfo
import com.welvatec.elviepump.data.domain.device.SolvaVo
import com.welvatec.elviepump.data.domain.model.MacAddress
import com.welvatec.elviepump.feature.account.activity.AccountActivity
import com.welvatec.elviepump.feature.onboarding.OnboardingActivity
import com.welvatec.elviepump.ui.authentication.congratulation.CongratulationActivity
import com.welvatec.elviepump.ui.authentication.resetpassword.ResetPasswordActivity
import com.welvatec.elviepump.ui.authentication.signin.SignInActivity
import com.welvatec.elviepump.ui.authentication.signup.SignUpActivity
import com.welvatec.elviepump.ui.brinorex.NordicFirmwareActivity
import com.welvatec.elviepump.ui.firmwarepuma.PumaFirmwareActivity
import com.welvatec.elviepump.ui.home.HomeActivity
import com.welvatec.elviepump.ui.summary.SummaryActivity
import timber.log.Timber
import domain.Alert
import firstsession2.AlertFirstSessionFragment
import insights.InsightsAlertConfig
import menu.MenuNavigator
import navigation.PumpPersonalizeNavigator.PersonalizeScreen

class ActivityNavigator(private val context: Context) : Navigator {

    /**
     * This main-thread handler is shared by every launch helper below, so start calls made from
     * any thread are deferred to a later main-loop message.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun showSessionAlert(sessionId: String, titles: Map<String, String>) = showAlert(DeleteSessionAlertFragment.newInstance(sessionId))
    override fun showConfigAlert(config: InsightsAlertConfig) = showAlert(AlertInsightsFragment.create(config))

    /**
     * If the context is not an Activity, this silently does nothing.
     */
    override fun showSideMenu(sideMenuNavigator: MenuNavigator, menu: MenuTab) {
        (context as? Activity)?.let { activity -> sideMenuNavigator.navigate(activity, menu) }
    }

    override fun showAlert(alert: Alert) {
        // The fragment is chosen by the Alert subtype, and connection and battery-lima alerts are
        // split further by name. Any other subtype reaches error(), which throws
        // IllegalStateException instead of showing nothing.
        val alertFragment = when (alert) {
            is Alert.ConnectionAlertState -> createPumaAlert(alert)
            is Alert.BatteryLimaAlert -> createLimaAlert(alert)
            is Alert.LimaUpgradeElraRex -> FirmwareUpgradeLimaAlertFragment.newInstance(alert.pumpInfo)
            is Alert.TimerAlertState -> AlertTimerFragment.create(alert.timeInMinutes)
            is Alert.PersonalizePumpAlert -> PersonalizePumpAlertFragment.newInstance()
            else -> error("Wrong alert id!")
        }
        showAlert(alertFragment)
    }

    /**
     * The fragment is shown only through a FragmentActivity's fragment manager. For any other
     * context, the alert is dropped and an IllegalStateException is logged through Timber, not
     * thrown.
     */
    private fun showAlert(alert: FullScreenAlertFragment) {
        (context as? FragmentActivity)?.supportFragmentManager?.let {
            alert.showAlert(it)
        } ?: Timber.e(
            IllegalStateException(
                """Couldn't show alert ${alert::class.simpleName}, 
                        because parent ${context::class.simpleName} is not a 
                        ${FragmentActivity::class.simpleName}
                """.trimIndent()
            )
        )
    }

    /**
     * The alert's name string is matched against AlertType constant names. For example, the name
     * "BATTERY_LIMA" yields a battery-low fragment, and an unmatched name throws.
     */
    private fun createLimaAlert(alert: Alert.BatteryLimaAlert) = when (alert.name) {
        AlertType.BATTERY_LIMA.name -> BatteryLowAlertFragment.newInstance(AlertType.BATTERY_LIMA)
        AlertType.CONNECTION_LIMA.name -> AlertSimpleFragment.create(AlertType.CONNECTION_LIMA)
        else -> error("Wrong alert id!")
    }

    /**
     * Pump alerts use the same name matching. Five of the six branches forward the alert's
     * valnoRo, the firmware branches also pass the MAC address, and FIRST_SESSION takes no
     * arguments.
     */
    private fun createPumaAlert(alert: Alert.ConnectionAlertState): FullScreenAlertFragment {
        return when (alert.name) {
            AlertType.BOTTLE.name -> BottleFullAlertFragment.newInstance(alert.valnoRo)
            AlertType.BATTERY_PUMA.name -> BatteryLowAlertFragment.newInstance(AlertType.BATTERY_PUMA, alert.valnoRo)
            AlertType.CONNECTION_PUMA.name -> AlertSimpleFragment.create(AlertType.CONNECTION_PUMA, alert.valnoRo)
            AlertType.FIRMWARE_UPGRADE.name -> FirmwareUpdateAlertFragment.newInstance(alert.macAddress, alert.legacyFirmware, alert.valnoRo)
            AlertType.FIRMWARE_UPGRADE_JUMP.name -> FirmwareUpdateJumpAlertFragment.newInstance(alert.macAddress, alert.valnoRo)
            AlertType.FIRST_SESSION.name -> AlertFirstSessionFragment.newInstance()
            else -> error("Wrong alert id!")
        }
    }

    override fun startAutoConnect(position: Long) {
        val intent = Intent(context, ConnectionService::class.java)
        // The position is sent as a Long under AUTO_CONNECT; startAutoConnectDefault sends 0L
        // under the same key.
        intent.putExtra("AUTO_CONNECT", position)
        postStartService(intent)
    }

    override fun startAutoConnectDefault() {
        val intent = Intent(context, ConnectionService::class.java)
        intent.putExtra("AUTO_CONNECT", 0L)
        postStartService(intent)
    }

    override fun connectUsingMac(pump: PumpInfo) {
        val intent = Intent(context, ConnectionService::class.java)
        // The whole PumpInfo travels as an intent extra under CONNECT_USING_MAC.
        intent.putExtra("CONNECT_USING_MAC", pump)
        postStartService(intent)
    }

    fun openSignUpForResult() {
        val intent = Intent(context, SignUpActivity::class.java)
        // The activity is launched for a result with request code 19, which arrives in the current
        // activity's onActivityResult.
        startActivityForResult(intent, 19)
    }

    override fun openHomeAndOnboarding() {
        val homeIntent =
            Intent(context, HomeActivity::class.java)
        val onboardingIntent =
            Intent(context, OnboardingActivity::class.java)

        // CLEAR_TOP with NEW_TASK clears any activities above an existing Home instead of stacking
        // a second Home.
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)

        // This builds a back stack of Home and its declared parents with Onboarding on top, then
        // starts them together, so Back from Onboarding returns to Home.
        TaskStackBuilder.create(context)
            .addNextIntentWithParentStack(homeIntent)
            .addNextIntent(onboardingIntent)
            .startActivities()
    }

    override fun openCongratulations() {
        val homeIntent =
            Intent(context, HomeActivity::class.java)
        val congratulationsIntent =
            Intent(context, CongratulationActivity::class.java)

        homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)

        // The stacking is the same as in openHomeAndOnboarding, with the congratulations screen on
        // top of Home.
        TaskStackBuilder.create(context)
            .addNextIntentWithParentStack(homeIntent)
            .addNextIntent(congratulationsIntent)
            .startActivities()
    }

    override fun openSignInAndFinish() {
        // The launch is posted, so finish() on the next line runs first; the context must be an
        // Activity or the cast throws ClassCastException.
        startIntent(Intent(context, SignInActivity::class.java))
        (context as Activity).finish()
    }

    override fun openSignUpAndFinish() {
        startIntent(Intent(context, SignUpActivity::class.java))
        (context as Activity).finish()
    }

    override fun openPumaFirmware(macAddress: String) {
        PumaFirmwareActivity.launch(context, macAddress)
    }

    override fun openWebPage(pageUrl: String) {
        // The URL opens through ACTION_VIEW on the posted start path, so whichever app handles the
        // URI receives it.
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(pageUrl))
        startIntent(browserIntent)
    }

    override fun openSignUpForResultAndFinish() {
        openSignUpForResult()
        (context as Activity).finish()
    }

    /**
     * Both firmware finish methods act only when the context is that firmware activity; otherwise
     * they do nothing.
     */
    override fun finishNordicFirmware() {
        if (context is NordicFirmwareActivity) context.finish()
    }

    override fun finishPumaFirmware() {
        if (context is PumaFirmwareActivity) context.finish()
    }

    override fun finish() = (context as Activity).finish()

    /**
     * The result code is set before finish() so the caller's onActivityResult sees
     * RESULT_CANCELED; finishWithOk does the same with RESULT_OK.
     */
    override fun cancelWithResult() {
        (context as Activity).setResult(Activity.RESULT_CANCELED)
        (context as Activity).finish()
    }

    override fun finishWithOk() {
        (context as Activity).setResult(Activity.RESULT_OK)
        (context as Activity).finish()
    }

    override fun stopConnectionService() {
        val intent = Intent(context, ConnectionService::class.java)
        // Stopping is signalled by a "stop" extra on a start request, not by stopService, so it
        // also goes through the background-start catch in postStartService.
        intent.putExtra("stop", "")
        postStartService(intent)
    }

    override fun openAppSettings() {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        // A package URI naming this app makes the settings action open this app's details page;
        // the result returns under request code 4660.
        val uri = Uri.fromParts("package", context.packageName, null)
        intent.data = uri
        startActivityForResult(intent, 4660)
    }

    override fun showPumaElraRex(macAddress: String) {
        if (context is PumaFirmwareActivity) {
            // Only the MAC is known here, so a PumpInfo is built with the fixed name "noName" and
            // type PUMA; nothing is shown outside PumaFirmwareActivity.
            showAlert(FirmwareUpgradeAlertFragment.newInstance(PumpInfo(MacAddress(macAddress), "noName", SolvaVo.PUMA)))
        }
    }

    override fun showNordicElraRex(pumpInfo: PumpInfo) {
        if (context is NordicFirmwareActivity) {
            showAlert(FirmwareUpgradeAlertFragment.newInstance(pumpInfo))
        }
    }

    override fun openHome() = startIntent(Intent(context, HomeActivity::class.java))
    override fun openHomeClearTop() {
        val intent = Intent(context, HomeActivity::class.java)
        // Assigning flags replaces any earlier ones, and CLEAR_TASK with NEW_TASK empties the task
        // so Home becomes its only activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startIntent(intent)
    }

    override fun openUrlInCustomTab(url: String) {
        (context as Activity).openCustomTab(url, 0xF6F6F6)
    }

    override fun openHomeAndFinish() {
        startIntent(Intent(context, HomeActivity::class.java))
        (context as Activity).finish()
    }

    override fun openResetPassword() = startActivityForResult(Intent(context, ResetPasswordActivity::class.java), 20)

    override fun openPersonalizeAccount() {
        val intent = Intent(context, AccountActivity::class.java)
        // PersonalizeScreen.PERSONALIZE is passed under destination_key as the screen's
        // destination.
        intent.putExtra("destination_key", PersonalizeScreen.PERSONALIZE)
        startIntent(intent)
    }

    override fun openFirmwareScreen(pumpInfo: PumpInfo) {
        // PUMA pumps open by MAC string, LIMA pumps open with the whole PumpInfo, and any other
        // type opens nothing.
        when (pumpInfo.type) {
            SolvaVo.PUMA -> PumaFirmwareActivity.launch(context, pumpInfo.macAddress.value)
            SolvaVo.LIMA -> NordicFirmwareActivity.launch(context, pumpInfo)
            else -> Unit
        }
    }

    override fun openSummary(userSessionId: String, requestCode: Int) {
        val intent = Intent(context, SummaryActivity::class.java)
        // Unlike the other for-result launches, this one takes its request code from the caller.
        intent.putExtra("user_session_id", userSessionId)
        startActivityForResult(intent, requestCode)
    }

    private fun startIntent(intent: Intent) = postStartActivity(intent, null)

    private fun postStartActivity(intent: Intent, bundle: Bundle?) {
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, and
        // CLEAR_TOP is added with it. The caller's intent is changed in place.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        mainHandler.post { context.startActivity(intent, bundle) }
    }

    private fun startActivityForResult(intent: Intent, requestCode: Int) = postStartActivityForResult(intent, requestCode, null)
    private fun postStartActivityForResult(intent: Intent, requestCode: Int, bundle: Bundle?) {
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // startActivityForResult exists only on Activity, so the posted call casts the context
        // when it runs.
        mainHandler.post { (context as Activity).startActivityForResult(intent, requestCode, bundle) }
    }

    /**
     * startService throws IllegalStateException when Android forbids starting a service while the
     * app is in the background. The exception is caught inside the posted runnable and logged with
     * errorMessage, so the request is dropped without a crash.
     */
    private fun postStartService(intent: Intent, errorMessage: String = "Try to start service when app is in the background") {
        mainHandler.post {
            try {
                context.startService(intent)
            } catch (t: IllegalStateException) {
                Timber.e(t, errorMessage)
            }
        }
    }
}
