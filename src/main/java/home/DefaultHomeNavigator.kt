package home

import android.content.Intent
import android.provider.Settings
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.menu.MenuTab
import com.welvatec.elviepump.data.domain.device.ProductType
import com.welvatec.elviepump.data.domain.onboarding.ChapterType
import com.welvatec.elviepump.feature.onboarding.OnboardingActivity
import com.welvatec.elviepump.ui.authentication.signin.SignInActivity
import dialog.DialogResultListener
import domain.Alert
import menu.MenuNavigator
import pump.presentation.callbacks.ProductDialogLauncher

/**
 * The app's home navigation: menu entries and settings go through the side menu's deep links,
 * help (the guest's sign-in button) opens sign in, guides open the product guides at their chapter, videos open in the
 * help video dialog and alerts in the alert dialogs.
 */
internal class DefaultHomeNavigator(
    private val menuNavigator: MenuNavigator,
    private val helpVideo: DialogResultListener,
    private val alertLauncher: ProductDialogLauncher
) : HomeNavigator {

    override fun goToMenu(activity: FragmentActivity, tab: MenuTab) {
        menuNavigator.navigate(activity, tab)
    }

    /**
     * The account hub holds the app's settings.
     */
    override fun openSettings(fragment: Fragment) {
        menuNavigator.navigate(fragment.requireActivity(), MenuTab.ACCOUNT)
    }

    /**
     * The system page of this app's notifications.
     */
    override fun openNotifications(fragment: Fragment) {
        val context = fragment.requireContext()
        fragment.startActivity(
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        )
    }

    /**
     * The only caller is the guest's sign-in button (the support page is OpenWebpage's).
     */
    override fun openHelp(fragment: Fragment) {
        fragment.startActivity(Intent(fragment.requireContext(), SignInActivity::class.java))
    }

    override fun openGuide(fragment: Fragment, chapter: ChapterType, productType: ProductType) {
        fragment.startActivity(
            OnboardingActivity.createIntentWithChapter(fragment.requireContext(), chapter, productType)
        )
    }

    override fun openVideo(fragmentManager: FragmentManager, titleRes: String, urlRes: String) {
        helpVideo.deliverResult(fragmentManager, titleRes, urlRes)
    }

    /**
     * A pump of an unknown model is connected: the product selector asks which product it is.
     */
    override fun dismiss(fragment: Fragment) {
        fragment.startActivity(Intent(fragment.requireContext(), OnboardingActivity::class.java))
    }

    override fun showAlert(alert: Alert, activity: FragmentActivity) {
        alertLauncher.show(alert, activity)
    }
}
