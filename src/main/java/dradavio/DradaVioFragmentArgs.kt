/*
 * Holds the required PumpInfo navigation argument and rebuilds it from a Bundle. fromBundle first
 * sets the bundle's class loader to this class's loader so that the stored PumpInfo can be
 * unmarshalled. It then checks that the key is present, that PumpInfo is Parcelable or
 * Serializable, and that the value is not null, and throws on each failure.
 */
package dradavio

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.welvatec.elviepump.data.domain.device.PumpInfo
import java.io.Serializable

data class DradaVioFragmentArgs(
  val pumpInfo: PumpInfo
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): DradaVioFragmentArgs {
      bundle.classLoader = DradaVioFragmentArgs::class.java.classLoader
      val __pumpInfo : PumpInfo?
      if (bundle.containsKey("pumpInfo")) {
        if (Parcelable::class.java.isAssignableFrom(PumpInfo::class.java) ||
            Serializable::class.java.isAssignableFrom(PumpInfo::class.java)) {
          __pumpInfo = bundle.get("pumpInfo") as PumpInfo?
        } else {
          throw UnsupportedOperationException(PumpInfo::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null fails here rather than reaching the non-null
        // constructor.
        if (__pumpInfo == null) {
          throw IllegalArgumentException("Argument \"pumpInfo\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"pumpInfo\" is missing and does not have an android:defaultValue")
      }
      return DradaVioFragmentArgs(__pumpInfo)
    }
  }
}
