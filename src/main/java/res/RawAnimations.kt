package res

import androidx.annotation.RawRes

/**
 * Lottie animations (res/raw) of the onboarding chapter intros.
 */
object RawAnimations {
    @RawRes val appFeatures: Int = R.raw.app_features
    @RawRes val gettingReady: Int = R.raw.getting_ready
}
