/*
 * Lists one inject method for each onboarding screen type, the activity and five fragments, plus a
 * nested factory whose create takes no arguments and returns the component.
 */
package app.onboarding.injection

import com.welvatec.elviepump.feature.onboarding.OnboardingActivity
import com.welvatec.elviepump.feature.onboarding.end.OnboardingEndFragment
import com.welvatec.elviepump.feature.onboarding.introduction.IntroductionFragment
import com.welvatec.elviepump.feature.onboarding.selector.DeviceSelectorFragment
import com.welvatec.elviepump.feature.onboarding.start.StartFragment
import com.welvatec.elviepump.feature.onboarding.step.StepFragment

interface OnboardingComponent {

    fun injectActivity(activity: OnboardingActivity)

    fun injectStart(fragment: StartFragment)

    fun injectIntroduction(fragment: IntroductionFragment)

    fun injectDeviceSelector(fragment: DeviceSelectorFragment)

    fun injectStep(fragment: StepFragment)

    fun injectOnboardingEnd(fragment: OnboardingEndFragment)

    interface OnboardingComponentFactory {

        fun create(): OnboardingComponent
    }

}
