/*
 * Base activity that gives MVI screens lifecycle-driven visibility, screen analytics and a
 * permissions result channel. onCreate creates the permission handler and records the screen name
 * from getScreenName; onResume and onPause push visibility into both the screen tracker and the
 * relay that visibilityStream exposes, which AlertsPresenter combines with its alerts. onStart
 * runs the onBeforeStart hook before the parent start logic, and permission results are folded
 * into one Boolean on permissionsSubject.
 */
package ui.screen

import analytics.Analytics
import analytics.core.ScreenTracker
import analytics.core.ActivityScreenTracker
import analytics.tracking.AnalyticsTracker
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import app.analytics.FigmaAnalyticsEvent
import app.mvi.BaseMviActivity
import app.mvi.BasePresenter
import app.mvi.BaseMviViewState
import app.permission.PermissionHandlerFactory
import com.welvatec.elviepump.analytics.figma.event.EventAction
import com.welvatec.elviepump.analytics.figma.event.EventInfo
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.subjects.BehaviorSubject
import java.lang.ref.WeakReference
import localization.Localization
import localization.ReactiveLocalizationManager

abstract class BaseMvpActivity<VS : BaseMviViewState, V : BaseView<VS>, P : BasePresenter<VS, V, *>> :
    BaseMviActivity<VS, V, P>(), BaseView<VS> {

    lateinit var localizationManager: ReactiveLocalizationManager

    /**
     * Must be assigned before onCreate: the first trackScreen call there builds screenTracker from
     * it, and reading an unset lateinit throws.
     */
    lateinit var analytics: Analytics

    lateinit var figmaAnalytics: AnalyticsTracker

    protected lateinit var stateHolder: PermissionHandlerFactory
    private val pendingSubject = BehaviorRelay.create<Any>()
    private val permissionsSubject = BehaviorSubject.create<Boolean>()

    /**
     * Built lazily on first use; it holds the analytics object and this activity only through weak
     * references.
     */
    private val screenTracker: ScreenTracker by lazy {
        ActivityScreenTracker(WeakReference(analytics), WeakReference(this@BaseMvpActivity))
    }

    protected val localizedStrings: Localization
        get() = localizationManager.localization()

    /**
     * Starts at false, so subscribers treat the activity as hidden until the first onResume.
     */
    private val visibilitySubject = BehaviorRelay.createDefault(false)

    /**
     * Registered in a property initializer, which runs before the activity is started, as the
     * activity-result API requires.
     */
    private val permissionsLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        onPermissionsResult(it)
    }

    protected abstract fun getScreenName(): String

    protected fun trackScreen(screenName: String) {
        screenTracker.trackScreen(screenName)
    }

    protected fun trackOpenNavigation() {
        figmaAnalytics.logEvent(FigmaAnalyticsEvent(
            action = EventAction.SELECT,
            info = EventInfo.Navigation.OPEN_NAV))
    }

    protected open fun onBeforeStart() {}

    override fun visibilityStream(): BehaviorRelay<Boolean> = visibilitySubject

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        stateHolder = PermissionHandlerFactory()
        trackScreen(screenName = getScreenName())
    }

    override fun onPause() {
        super.onPause()

        screenTracker.setScreenVisible(false)
        visibilitySubject.accept(false)
    }

    override fun onResume() {
        super.onResume()

        screenTracker.setScreenVisible(true)
        visibilitySubject.accept(true)
    }

    override fun onStart() {
        // Runs before super.onStart so subclass preparation is done before the parent's start
        // logic.
        onBeforeStart()
        super.onStart()
    }

    // Emits true when no permission was requested or all requested ones were granted.
    private fun onPermissionsResult(permissions: Map<String, Boolean>) {
        // Each entry maps a requested permission to whether it was granted; a single false gives
        // false, e.g. {CAMERA=true, RECORD_AUDIO=false} yields false.
        val is_all_permissions_granted = if (permissions.isEmpty()) {
            true
        } else {
            permissions.entries.all { it.value }
        }

        permissionsSubject.onNext(is_all_permissions_granted)
    }
}
