/*
 * Holds the navigation arguments for the onboarding step screen and rebuilds them from a Bundle.
 * fromBundle reads chapter first, then singleChapter, then productType. Both chapter and
 * productType must be present and non-null. A missing singleChapter falls back to false.
 */
package feature.onboarding.step

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import com.welvatec.elviepump.data.domain.device.ProductType
import com.welvatec.elviepump.data.domain.onboarding.ChapterType

import java.io.Serializable

data class StepFragmentArgs(
    val chapter: ChapterType,
    val productType: ProductType,
    val singleChapter: Boolean
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): StepFragmentArgs {
            // Setting the class loader first lets the bundle unpack Parcelable values of these
            // types when they are read below.
            bundle.classLoader = StepFragmentArgs::class.java.classLoader
            val chapter: ChapterType?
            val singleChapter: Boolean
            val productType: ProductType?
            if (bundle.containsKey("chapter")) {
                // The check runs on the class itself, so it gives the same result on every call.
                // If the key holds a value of another type, the cast throws ClassCastException. A
                // stored null passes the cast and is rejected just after.
                if (Parcelable::class.java.isAssignableFrom(ChapterType::class.java) ||
                    Serializable::class.java.isAssignableFrom(ChapterType::class.java)
                ) {
                    chapter = bundle["chapter"] as ChapterType?
                } else {
                    throw UnsupportedOperationException(ChapterType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (chapter == null) {
                    throw IllegalArgumentException("Argument \"chapter\" is marked as non-null but was passed a null value.")
                }
                // getBoolean is reached only when the key exists; otherwise the flag is false.
                singleChapter = if (bundle.containsKey("singleChapter")) {
                    bundle.getBoolean("singleChapter")
                } else {
                    false
                }
                // productType is checked only after chapter succeeds. So a bundle missing both
                // reports only the missing chapter.
                if (bundle.containsKey("productType")) {
                    if (Parcelable::class.java.isAssignableFrom(ProductType::class.java) ||
                        Serializable::class.java.isAssignableFrom(ProductType::class.java)
                    ) {
                        productType = bundle["productType"] as ProductType?
                    } else {
                        throw UnsupportedOperationException(ProductType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                    }
                    if (productType == null) {
                        throw IllegalArgumentException("Argument \"productType\" is marked as non-null but was passed a null value.")
                    } else {
                        return StepFragmentArgs(chapter, productType, singleChapter)
                    }
                } else {
                    throw IllegalArgumentException("Required argument \"productType\" is missing and does not have an android:defaultValue")
                }
            } else {
                throw IllegalArgumentException("Required argument \"chapter\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
