/*
 * Carries the introduction screen's one required argument, productType, to and from a Bundle under
 * the key "productType". toBundle picks putParcelable or putSerializable by checking at runtime
 * which interface ProductType implements. fromBundle reads the same key back, so the key string
 * must match in both directions.
 */
package app.onboarding3

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.welvatec.elviepump.data.domain.device.ProductType
import java.io.Serializable

data class IntroductionFragmentArgs(val productType: ProductType) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a type that implements both interfaces is stored as a
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(ProductType::class.java)) {
            result.putParcelable("productType", this.productType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ProductType::class.java)) {
            result.putSerializable("productType", this.productType as Serializable)
        } else {
            throw UnsupportedOperationException(ProductType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }

        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): IntroductionFragmentArgs {
            // Setting the class loader lets the Bundle unmarshal app classes such as ProductType
            // when the value is read.
            bundle.classLoader = IntroductionFragmentArgs::class.java.classLoader
            val productType: ProductType
            if (bundle.containsKey("productType")) {
                productType = if (!Parcelable::class.java.isAssignableFrom(ProductType::class.java) && !Serializable::class.java.isAssignableFrom(ProductType::class.java)) {
                    throw UnsupportedOperationException(ProductType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                } else {
                    // A key that is present but holds null is rejected here, so the args never
                    // carry a null productType.
                    bundle.get("productType") as ProductType?
                    ?: throw IllegalArgumentException("Argument \"productType\" is marked as non-null but was passed a null value.")
                }
            } else {
                // There is no default, so a missing key always throws.
                throw IllegalArgumentException("Required argument \"productType\" is missing and does not have an android:defaultValue")
            }

            return IntroductionFragmentArgs(productType)
        }
    }
}
