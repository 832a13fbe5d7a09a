/*
 * Rebuilds the onboarding end screen's navigation arguments from a Bundle. A missing chapterIndex
 * falls back to 0 and a missing singleChapter falls back to false. The product type must be
 * present and non-null, and its class must be Parcelable or Serializable, or the call throws.
 */
package app.inject.onboarding

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.welvatec.elviepump.data.domain.device.ProductType
import java.io.Serializable

data class OnboardingEndFragmentArgs(
    val productType: ProductType,
    val chapterIndex: Int,
    val singleChapter: Boolean,
) : NavArgs {
    companion object {
        @Suppress("unused")
        @JvmStatic
        fun fromBundle(bundle: Bundle): OnboardingEndFragmentArgs {
            // Sets the class loader before reading so the bundle can resolve this module's classes
            // when it reads the productType value.
            bundle.classLoader = OnboardingEndFragmentArgs::class.java.classLoader
            val chapterIndex = if (bundle.containsKey("chapterIndex")) bundle.getInt("chapterIndex") else 0
            val singleChapter = if (bundle.containsKey("singleChapter")) bundle.getBoolean("singleChapter") else false
            // Unlike the other two keys, productType has no default, so an absent key throws
            // IllegalArgumentException.
            if (!bundle.containsKey("productType")) {
                throw IllegalArgumentException("Required argument \"productType\" is missing and does not have an android:defaultValue")
            }
            // This checks the class, not the value, so it gives the same result on every call. A
            // Kotlin enum is Serializable and passes.
            if (Parcelable::class.java.isAssignableFrom(ProductType::class.java) ||
                Serializable::class.java.isAssignableFrom(ProductType::class.java)
            ) {
                // A key that is present but holds null still throws, because the field is
                // non-null.
                val productType = bundle.get("productType") as ProductType?
                    ?: throw IllegalArgumentException("Argument \"productType\" is marked as non-null but was passed a null value.")
                return OnboardingEndFragmentArgs(productType = productType, chapterIndex = chapterIndex, singleChapter = singleChapter)
            } else {
                throw UnsupportedOperationException(
                    ProductType::class.java.name
                        + " must implement Parcelable or Serializable or must be an Enum.",
                )
            }
        }
    }
}
