/*
 * Gives the firmware-update alert fragments one lifecycle order. Dependencies are injected in
 * onAttach, content is rebound in every onStart, and the screen is tracked in onViewCreated.
 * Subclasses supply the injection, the content binding and the screen name.
 */
package app.elrarex

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import analytics.Analytics
import brinorex.FirmwareUpgradeListener
import javax.inject.Inject
import localization.Localization
import localization.LocalizationManager

abstract class BaseAlertFragment : Fragment {

    @Inject
    lateinit var localizationManager: LocalizationManager

    @Inject
    lateinit var analytics: Analytics

    /**
     * Resolved on each access. It throws IllegalStateException when the fragment is detached,
     * because activity is then null, or when the activity does not implement
     * FirmwareUpgradeListener.
     */
    protected val firmwareHost: FirmwareUpgradeListener
        get() = activity as? FirmwareUpgradeListener
            ?: throw IllegalStateException("Hosting activity does not support firmware control")

    protected val localizationConfig: Localization
        get() = localizationManager.localization()

    abstract fun updateContent()

    constructor() : super()

    constructor(contentLayoutId: Int) : super(contentLayoutId)

    abstract fun injectDependencies()
    protected abstract val screenName: String
    
    override fun onAttach(context: Context) {
        // Injection comes before everything else so the lateinit fields analytics and
        // localizationManager are set before onViewCreated or onStart read them.
        injectDependencies()
        super.onAttach(context)
    }

    override fun onStart() {
        updateContent()
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analytics.trackScreen(screenName, requireActivity())
    }
}
