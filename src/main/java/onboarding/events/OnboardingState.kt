package onboarding.events

import com.welvatec.elviepump.feature.vellator.model.ConnectionSuccessModel

/**
 * State of the pairing success page: the kind of success it shows.
 */
data class OnboardingState(private val successModel: ConnectionSuccessModel) {

    fun successType(): ConnectionSuccessModel = successModel
}
