/*
 * Base for full-screen alert dialogs: it gives the window no title, a white status bar and dark
 * status icons, reads the alert type and cancelability from the arguments, and runs the subclass
 * setup hooks once the view exists. However the alert closes, the stored alert type goes to the
 * coordinator once, either through dispatchAlertResult or, if that never ran, on dismiss.
 * showAlert declines to show when the manager's state is saved or when a single-instance alert is
 * already present.
 */
package app.alert

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.annotation.LayoutRes
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.welvatec.elviepump.alert.legacy.AlertType
import com.welvatec.elviepump.navigation.FragmentManagerStateSavedException
import timber.log.Timber
import firstsession.AlertsCoordinator
import localization.Localization
import localization.ReactiveLocalizationManager
import app.settings.PumpPreferences
import cydetia.SessionTimer
import analytics.Analytics
import javax.inject.Inject

abstract class FullScreenAlertFragment(@LayoutRes layoutId: Int) : DialogFragment(layoutId) {

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var timerInteractor: SessionTimer

    @Inject
    lateinit var pumpPreferences: PumpPreferences

    @Inject
    lateinit var localizationManager: ReactiveLocalizationManager

    @Inject
    lateinit var alertsCoordinator: AlertsCoordinator

    /**
     * Null when there are no arguments or the key is absent, and then every coordinator call is
     * skipped.
     */
    protected val alertType: AlertType? by lazy {
        arguments?.getSerializable(ALERT_TYPE_KEY) as AlertType?
    }

    /**
     * Defaults to true both when the arguments are missing and when the flag was never put.
     */
    protected val isCancelableAlert: Boolean by lazy { arguments?.getBoolean(CANCELABLE, true) ?: true }

    protected val locale: Localization
        get() = localizationManager.localization()

    /**
     * Set once a result is dispatched, so that onDismiss does not report the alert type a second
     * time and onStop knows to close the dialog.
     */
    private var resultDispatched = false

    open val isSingleInstance = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = dialog.window
        if (null != window) with(window) {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = Color.WHITE
            WindowInsetsControllerCompat(this, decorView).isAppearanceLightStatusBars = true
        }
        return dialog
    }

    protected fun dispatchAlertResult() {
        alertType?.let { alertsCoordinator.showAlert(it) }
        resultDispatched = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Copied from the arguments here, before the dialog is created, so that the dialog uses
        // it.
        isCancelable = isCancelableAlert
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Light)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        if (!resultDispatched) {
            alertType?.let { alertsCoordinator.showAlert(it) }
        }
    }

    /**
     * Allowing state loss lets an alert that already has its result close even while state is
     * being saved.
     */
    override fun onStop() {
        if (resultDispatched) {
            dismissAllowingStateLoss()
        }
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        setUpListeners()
        observeData()
    }

    protected abstract fun setUpListeners()

    protected abstract fun observeData()

    protected abstract fun initViews()

    fun showAlert(fragmentManager: FragmentManager) {
        // The alert-type key also serves as the fragment tag, so a single-instance alert looks for
        // any alert already shown under that tag. Both refusals are only logged.
        if (fragmentManager.isStateSaved || isSingleInstance && fragmentManager.findFragmentByTag(ALERT_TYPE_KEY) != null) {
            Timber.d(
                FragmentManagerStateSavedException(),
                "Full screen alert couldn't be shown because FragmentManager's state had been saved."
            )
        } else {
            show(fragmentManager, ALERT_TYPE_KEY)
        }
    }

    companion object {
        const val ALERT_TYPE_KEY = "alert_type_key"
        const val CANCELABLE = "cancelable"
    }
}
