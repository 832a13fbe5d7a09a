/*
 * Declares onboarding navigation to a given product type, or onward to the next step from a
 * FragmentActivity.
 */
package app.onboarding.navigation

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.welvatec.elviepump.data.domain.device.ProductType

interface OnboardingNavigator {
    fun navigateToProduct(activity: Activity, productType: ProductType)
    fun navigateToNext(activity: FragmentActivity)
}
