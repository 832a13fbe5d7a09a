/*
 * Shows a full-screen alert offering to personalize the pump, with its texts taken from the
 * locale. The positive button logs an analytics event, dispatches the alert result and opens
 * account personalization. The other button logs an event and dismisses without a result.
 */
package app.ui.alert

import android.os.Bundle
import android.view.View
import app.alert.FullScreenAlertFragment
import app.di.LoginNavigatorModule
import app.navigation.Navigator
import app.alert2.personalizeAlert
import app.ui.alert.bindUiTexts
import app.ui.binding.TwoButtonIncludeBinding
import com.welvatec.elviepump.PumpApplication
import com.welvatec.elviepump.R
import com.welvatec.elviepump.alert.legacy.AlertType
import com.welvatec.elviepump.mvi.core.common.viewBinding
import javax.inject.Inject

class PersonalizePumpAlertFragment : FullScreenAlertFragment(R.layout.alert_personalize) {

    /**
     * Lateinit and set only in initViews, so reading it before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var navigator: Navigator

    protected val binding: TwoButtonIncludeBinding by viewBinding(TwoButtonIncludeBinding::bind)

    /**
     * Recomputed from locale on every read rather than cached.
     */
    private val uiTexts: Map<String, String>
        get() = locale.personalizeAlert()

    override val isSingleInstance = true

    override fun initViews() {
        PumpApplication.applicationComponent.createConnectComponent(
            LoginNavigatorModule(requireContext())
        ).injectObject(this)
    }

    override fun setUpListeners() {
        binding.firstButton.setOnClickListener { onPersonalizeNowClick(it) }
        binding.secondButton.setOnClickListener { onNotNowClick(it) }
    }

    private fun onPersonalizeNowClick(view: View) {
        analytics.logEvent("personalize_pump_now")

        // The result is dispatched before navigation starts, so listeners hear of the choice
        // first.
        dispatchAlertResult()
        navigator.openPersonalizeAccount()
    }

    private fun onNotNowClick(view: View) {
        analytics.logEvent("personalize_pump_not_now")

        dismiss()
    }

    override fun observeData() {
        binding.bindUiTexts(uiTexts)
    }

    companion object {

        /**
         * The fragment's arguments hold only AlertType.PERSONALIZE under "alert_type_key". The
         * return type is the base class, so callers do not depend on this subclass.
         */
        fun newInstance(): FullScreenAlertFragment {
            val fragment = PersonalizePumpAlertFragment()

            val params = Bundle()
            params.putSerializable("alert_type_key", AlertType.PERSONALIZE)

            fragment.arguments = params

            return fragment
        }
    }
}
