/*
 * Routes screen requests from the personalize and menu navigator interfaces to concrete actions.
 * These actions are a Bluetooth connect attempt, custom tabs, firmware screens, or a restart at
 * the home screen. Menu tabs are passed unchanged to the injected menu navigator. Opening settings
 * first sends a stop request to the connection service and then rebuilds the task around the home
 * screen.
 */
package navigation2

import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.core.app.TaskStackBuilder
import app.home.BluetoothConnectionHelper
import app.menu.MenuTab
import app.schedulers.openCustomTab
import com.welvatec.elviepump.connection.service.ConnectionService
import com.welvatec.elviepump.data.domain.device.PumpInfo
import com.welvatec.elviepump.data.domain.device.SolvaVo
import com.welvatec.elviepump.ui.brinorex.NordicFirmwareActivity
import com.welvatec.elviepump.ui.firmwarepuma.PumaFirmwareActivity
import com.welvatec.elviepump.ui.home.HomeActivity
import menu.MenuNavigator
import navigation.PumpPersonalizeNavigator

internal class AppNavigator(
    private val bluetoothConnectionHelper: BluetoothConnectionHelper,
    private val context: Application,
    private val sideMenuNavigator: MenuNavigator
) : PumpPersonalizeNavigator, MenuNavigator {

    private fun stopConnectionService(activity: Activity) {
        val intent = Intent(context, ConnectionService::class.java)
        // The intent carries a "stop" extra and goes out through startService, so it reaches the
        // running connection service's start handling instead of opening a screen.
        intent.putExtra("stop", "")
        activity.startService(intent)
    }

    override fun showIntro(activity: ComponentActivity) {
        bluetoothConnectionHelper.tryConnect(activity)
    }

    override fun showSettings(activity: Activity) {
        stopConnectionService(activity)
        val intent = Intent(context, HomeActivity::class.java)
        // CLEAR_TOP drops any activities above an existing home instance; NEW_TASK is required
        // because the intent is started from the application context, not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        TaskStackBuilder.create(context).addNextIntent(intent).startActivities()
    }

    override fun showPairing(activity: Activity, url: String) {
        // Pairing and error pages both open the given URL in a custom tab with the same colour
        // argument.
        activity.openCustomTab(url, 0xF6F6F6)
    }

    override fun showError(activity: Activity, url: String) {
        activity.openCustomTab(url, 0xF6F6F6)
    }

    override fun navigate(activity: Activity, menu: MenuTab) {
        sideMenuNavigator.navigate(activity, menu)
    }

    override fun showPumpDetails(activity: Activity, pumpInfo: PumpInfo) {
        // PUMA pumps pass only the MAC address string, while LIMA pumps pass the whole PumpInfo;
        // any other type is ignored and nothing opens.
        when (pumpInfo.type) {
            SolvaVo.PUMA -> PumaFirmwareActivity.launch(activity, pumpInfo.macAddress.value)
            SolvaVo.LIMA -> NordicFirmwareActivity.launch(activity, pumpInfo)
            else -> {
            }
        }
    }
}
