/*
 * Base dialog that injects dependencies and mirrors the current Localization into a Compose State
 * for subclasses. onAttach calls injectDependencies first, then seeds the state from
 * localizationManager and registers a property-changed callback. onDetach removes the callback and
 * clears the state, so localizationState throws outside the attach–detach span. The created dialog
 * has no title and a white status bar with dark icons, and onStart runs the onPreStart hook before
 * the framework's start.
 */
package app.ui.base

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import androidx.core.view.WindowInsetsControllerCompat
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import javax.inject.Inject
import localization.Localization
import localization.ReactiveLocalizationManager
import analytics.tracking.AnalyticsTracker

abstract class BaseDialogFragment : DialogFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var localizationManager: ReactiveLocalizationManager

    @Inject
    lateinit var figmaAnalytics: AnalyticsTracker

    /**
     * Null before onAttach and after onDetach; only the callback and localizationState read it.
     */
    private var localizationMutableState: MutableState<Localization>? = null

    private val localizationCallback: LocalizationCallback = LocalizationCallback()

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

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            this.window?.apply {
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                statusBarColor = Color.WHITE
                WindowInsetsControllerCompat(this, this.decorView)
                    .run { isAppearanceLightStatusBars = true }
            }
        }
    }

    protected open fun onPreStart() {}

    /**
     * Skips showing once state is saved, where show would throw IllegalStateException, or when a
     * fragment already holds the tag, so repeated calls give one dialog.
     */
    fun showIfAbsent(fragmentManager: FragmentManager, tag: String) {
        if (!fragmentManager.isStateSaved && fragmentManager.findFragmentByTag(tag) == null) {
            this.show(fragmentManager, tag)
        }
    }

    override fun onAttach(context: Context) {
        injectDependencies()
        super.onAttach(context)
        this.localizationMutableState = mutableStateOf(localizationManager.localization())
        registerLocalizationCallback()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run here, before onCreateDialog builds the dialog, for the theme to
        // apply.
        this.setStyle(STYLE_NORMAL, android.R.style.Theme_Light)

    }

    override fun onDetach() {
        // Removing the callback stops the manager from keeping a reference to this detached
        // fragment.
        unregisterLocalizationCallback()
        this.localizationMutableState = null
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
            // Senders that are not an ObservableField holding a Localization, and null values, are
            // ignored, leaving the last state.
            val l = (sender as? ObservableField<*>)?.get() as? Localization
            if (l != null) {
                localizationMutableState?.value = l
            }
        }
    }
}
