package ids

import com.welvatec.elviepump.R

/**
 * Action ids of the onboarding navigation graph (res/xml/onboarding_navigation.xml).
 */
object ActionIds {
    @JvmField
    val toIntroduction: Int = R.id.action_deviceSelector_to_introduction

    @JvmField
    val actionStartFragmentToStepFragment: Int = R.id.action_startFragment_to_stepFragment
}
