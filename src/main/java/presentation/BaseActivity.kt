/*
 * Base MVI activity that wires up analytics, localization and permissions, and exposes window
 * focus to presenters. onCreate creates the permission factory, lets the subclass set up its
 * screen, then tracks screenName. onResume and onPause mark the screen as visible or hidden. Focus
 * changes feed focusSubject, which starts at false and gates alerts in AlertPresenter.
 */
package presentation

import analytics.core.ActivityScreenTracker
import analytics.Analytics
import analytics.core.ScreenTracker
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import com.hannesdorfmann.mosby3.mvi.MviActivity
import com.hannesdorfmann.mosby3.mvi.MviPresenter
import io.reactivex.subjects.BehaviorSubject
import app.analytics.FigmaAnalyticsEvent
import app.permission.PermissionHandlerFactory
import analytics.tracking.AnalyticsTracker
import com.welvatec.elviepump.analytics.figma.event.EventAction
import com.welvatec.elviepump.analytics.figma.event.EventInfo
import java.lang.ref.WeakReference
import localization.Localization
import localization.ReactiveLocalizationManager

abstract class BaseActivity<V : FocusAware, P : MviPresenter<V, *>> : MviActivity<V, P>(),
    FocusAware {

    private val lifecycleSubject: BehaviorSubject<Any> = BehaviorSubject.create()

    lateinit var localizationManager: ReactiveLocalizationManager

    /**
     * Must be assigned before onCreate, because screen tracking there reads it through
     * analyticsTracker, and an unset lateinit would throw.
     */
    lateinit var analytics: Analytics

    lateinit var figmaAnalytics: AnalyticsTracker

    protected lateinit var permissionFactory: PermissionHandlerFactory

    protected abstract val screenName: String

    protected abstract fun setupScreen()

    /**
     * Built on first access in onCreate. It holds weak references, so the tracker does not keep
     * the activity or analytics alive.
     */
    protected val analyticsTracker: ScreenTracker by lazy {
        ActivityScreenTracker(
            WeakReference(analytics),
            WeakReference(this)
        )
    }

    override val focusSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    protected val localizedStrings: Localization
        get() = localizationManager.localization()

    protected open fun onBeforeStart() {}

    protected fun trackNavOpened() {
        figmaAnalytics.logEvent(FigmaAnalyticsEvent(EventInfo.Navigation.OPEN_NAV, EventAction.SELECT))
    }

    // Pins the font scale to 1.0 regardless of the system setting
    override fun attachBaseContext(newBase: Context?) {
        val configuration = Configuration(newBase?.resources?.configuration)
        configuration.fontScale = 1.0f
        // This is called before super.attachBaseContext because an override configuration must be
        // set before resources are first created.
        applyOverrideConfiguration(configuration)
        super.attachBaseContext(newBase)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        permissionFactory = PermissionHandlerFactory()
        // Runs after permissionFactory is assigned, so subclasses can use it during setup.
        setupScreen()

        analyticsTracker.trackScreen(screenName)
    }

    override fun onPause() {
        super.onPause()
        analyticsTracker.setScreenVisible(false)
    }

    override fun onResume() {
        super.onResume()
        analyticsTracker.setScreenVisible(true)
    }

    override fun onStart() {
        // The subclass hook runs before the framework's onStart.
        onBeforeStart()
        super.onStart()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Alerts reach the navigator only while the last value pushed here is true.
        focusSubject.onNext(hasFocus)
    }
}
