/*
 * Base fragment that injects dependencies and mirrors the current Localization into a Compose
 * State for subclasses. onAttach runs injectDependencies, seeds the state from localizationManager
 * and subscribes to its changes; onDetach unsubscribes and drops the state, so localizationState
 * is readable only between those calls. onStart runs the onPreStart hook before the framework's
 * start.
 */
package app.ui.base

import android.content.Context
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import analytics.Analytics
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import javax.inject.Inject
import localization.Localization
import localization.ReactiveLocalizationManager
import analytics.tracking.AnalyticsTracker

abstract class BaseFragment : Fragment {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var localizationManager: ReactiveLocalizationManager

    @Inject
    lateinit var legacyAnalytics: Analytics

    @Inject
    lateinit var figmaAnalytics: AnalyticsTracker

    private var localizationMutableState: MutableState<Localization>? = null

    private val localizationCallback = LocalizationCallback()

    constructor()
    /**
     * Passes a layout ID to Fragment, which inflates the view from it without an onCreateView
     * override.
     */
    constructor(contentLayoutId: Int) : super(contentLayoutId)

    /**
     * Registers the callback that copies localization changes into [localizationState].
     */
    private inline fun registerLocalizationCallback() {
        localizationManager.observable().addOnPropertyChangedCallback(localizationCallback)
    }

    private inline fun unregisterLocalizationCallback() {
        localizationManager.observable().removeOnPropertyChangedCallback(localizationCallback)
    }

    protected abstract fun injectDependencies()

    protected open fun onPreStart() {}


    override fun onAttach(context: Context) {
        injectDependencies()
        super.onAttach(context)
        localizationMutableState = mutableStateOf(localizationManager.localization())
        registerLocalizationCallback()
    }

    override fun onDetach() {
        unregisterLocalizationCallback()
        // Cleared after unregistering, so localizationState throws once detached.
        localizationMutableState = null
        super.onDetach()
    }

    override fun onStart() {
        onPreStart()
        super.onStart()
    }

    protected val localizationState: State<Localization>
        get() = this.localizationMutableState
                ?: throw IllegalStateException("LocalizationMutableState not initialized")

    private inner class LocalizationCallback : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(
            sender: Observable?,
            propertyId: Int
        ) {
            // Only an ObservableField holding a Localization updates the state; other senders and
            // null values are ignored.
            val l = (sender as? ObservableField<*>)?.get() as? Localization
            if (l != null) {
                localizationMutableState?.value = l
            }
        }
    }
}
