/*
 * Implements onboarding navigation with Android activities. Moving to the next step just finishes
 * the current activity, and choosing a product opens OnboardingActivity for that product type.
 */
package onboarding5

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.welvatec.elviepump.data.domain.device.ProductType
import com.welvatec.elviepump.feature.onboarding.OnboardingActivity

class OnboardingNavigator : app.onboarding.navigation.OnboardingNavigator {

    override fun navigateToNext(activity: FragmentActivity) {
        activity.finish()
    }

    override fun navigateToProduct(activity: Activity, productType: ProductType) {
        activity.startActivity(OnboardingActivity.createIntent(activity, productType))
    }
}
