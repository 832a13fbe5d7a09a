/*
 * Shows a full-screen timer alert with texts built from an overall time and two actions. create
 * stores the TIMER type and the time in the arguments, and overallTime reads the time back. Both
 * buttons dismiss the alert and log an event. The first button also marks the timer stopped and
 * sends a TIMER command through the handler that initViews injects, using a component built with a
 * ProfileNavigatorModule.
 */
package app.alert.ui

import android.os.Bundle
import app.alert.FullScreenAlertFragment
import app.alert2.timerAlert
import app.di.ProfileNavigatorModule
import app.navigation.Navigator
import com.welvatec.elviepump.PumpApplication
import com.welvatec.elviepump.R
import com.welvatec.elviepump.alert.legacy.AlertType
import com.welvatec.elviepump.databinding.AlertTimerBinding
import com.welvatec.elviepump.mvi.core.common.FragmentViewBindingDelegate
import com.welvatec.elviepump.mvi.core.common.viewBinding
import javax.inject.Inject
import pump.command.PumpCommandHandler

class AlertTimerFragment : FullScreenAlertFragment(R.layout.alert_timer) {

    companion object {

        fun create(overallTime: Int): FullScreenAlertFragment = AlertTimerFragment().apply {
            arguments = Bundle().apply {
                putSerializable("alert_type_key", AlertType.TIMER)
                putInt("overall_time_key", overallTime)
            }
        }
    }

    @Inject
    lateinit var analytics2: Navigator

    @Inject
    lateinit var controlsNavigator: PumpCommandHandler

    private val bindingDelegate: FragmentViewBindingDelegate<AlertTimerBinding> =
        viewBinding(AlertTimerBinding::bind)
    protected val binding: AlertTimerBinding by bindingDelegate
    /**
     * Lazy because create sets the arguments only after the constructor runs, so the map is built
     * on first use in observeData.
     */
    private val strings: Map<String, String> by lazy { locale.timerAlert(overallTime) }

    /**
     * getInt returns 0 when the key is missing instead of failing.
     */
    private val overallTime: Int
        get() = requireArguments().getInt("overall_time_key")

    override fun setUpListeners() {
        binding.firstButton.setOnClickListener {
            dismiss()
            timerInteractor.markStopped()
            controlsNavigator.sendCommand(requireActivity(), PumpCommandHandler.TimerCommand.TIMER)
            alertsCoordinator.logAlertEvent("alert_time_add_more_time")
        }

        binding.secondButton.setOnClickListener {
            dismiss()
            alertsCoordinator.logAlertEvent("alert_time_quit")
        }
    }

    override fun observeData() {
        with(binding) {
            // A key missing from the map gives null, which leaves that view without text.
            titleText.text = strings["title"]
            timeLeftText.text = strings["timeLeft"]
            firstButton.text = strings["addMoreTime"]
            secondButton.text = strings["quit"]
        }
    }

    override fun initViews() {
        PumpApplication.applicationComponent
            .createRestComponent(ProfileNavigatorModule(requireContext()))
            .injectSettingsEvent(this)
    }
}
