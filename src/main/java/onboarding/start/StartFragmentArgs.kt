/*
 * Start-screen navigation arguments, converted to and from a Bundle under the keys productType,
 * chapterIndex and singleChapter. toBundle writes all three keys. fromBundle reads them back,
 * using 0 and false when the optional keys are absent. It throws when productType is missing or
 * null. ProductType must be Parcelable or Serializable, and this is checked by reflection on each
 * call.
 */
package onboarding.start

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.welvatec.elviepump.data.domain.device.ProductType
import java.io.Serializable

data class StartFragmentArgs(
  val productType: ProductType,
  val chapterIndex: Int = 0,
  val singleChapter: Boolean = false
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putInt("chapterIndex", this.chapterIndex)
    result.putBoolean("singleChapter", this.singleChapter)
    // Parcelable is tested first, so a type that implements both is stored with putParcelable.
    if (Parcelable::class.java.isAssignableFrom(ProductType::class.java)) {
      result.putParcelable("productType", this.productType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ProductType::class.java)) {
      result.putSerializable("productType", this.productType as Serializable)
    } else {
      throw UnsupportedOperationException(ProductType::class.java.getName() +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): StartFragmentArgs {
      val __productType: ProductType?
      bundle.setClassLoader(StartFragmentArgs::class.java.getClassLoader())
      val __chapterIndex : Int
      if (bundle.containsKey("chapterIndex")) {
        __chapterIndex = bundle.getInt("chapterIndex")
      } else {
        __chapterIndex = 0
      }
      val __singleChapter : Boolean
      if (bundle.containsKey("singleChapter")) {
        __singleChapter = bundle.getBoolean("singleChapter")
      } else {
        __singleChapter = false
      }
      // Every path without a usable productType ends in an exception, so fromBundle never builds
      // args without one.
      if (bundle.containsKey("productType")) {
        if (Parcelable::class.java.isAssignableFrom(ProductType::class.java) ||
            Serializable::class.java.isAssignableFrom(ProductType::class.java)) {
          // The generic get returns whichever form was stored. The cast to ProductType? leaves a
          // stored null to the check below.
          __productType = bundle.get("productType") as ProductType?
        } else {
          throw UnsupportedOperationException(ProductType::class.java.getName() +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__productType == null) {
          throw IllegalArgumentException("Argument \"productType\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"productType\" is missing and does not have an android:defaultValue")
      }
      return StartFragmentArgs(__productType, __chapterIndex, __singleChapter)
    }
  }
}
