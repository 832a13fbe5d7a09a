/*
 * Shows one insights config as a full-screen alert that closes when its action button is pressed.
 * create stores the config in the arguments under a fixed key, and the config getter reads it back
 * with a non-null assertion, so the fragment must be built through create or it throws on first
 * use.
 */
package app.alert.ui

import android.os.Bundle
import app.alert.FullScreenAlertFragment
import com.welvatec.elviepump.PumpApplication
import com.welvatec.elviepump.R
import com.welvatec.elviepump.mvi.core.common.viewBinding
import insights.InsightsAlertConfig

class AlertInsightsFragment : FullScreenAlertFragment(R.layout.alert_insights) {

    companion object {
        fun create(config: InsightsAlertConfig): FullScreenAlertFragment = AlertInsightsFragment().apply {
            arguments = Bundle().apply {
                putParcelable("insight_config_key", config)
            }
        }
    }

    private val bindingDelegate = viewBinding(AlertInsightsBinding::bind)
    protected val binding: AlertInsightsBinding by bindingDelegate
    private val config get() = requireArguments().getParcelable<InsightsAlertConfig>("insight_config_key")!!

    override fun setUpListeners() {
        binding.actionButton.setOnClickListener { dismiss() }
    }

    override fun observeData() {
        // config is a getter, so the arguments are read again on each call instead of being
        // cached.
        binding.bindInsights(config)
    }

    override fun initViews() {
        PumpApplication.applicationComponent.injectCacheEvent(this)
    }
}
