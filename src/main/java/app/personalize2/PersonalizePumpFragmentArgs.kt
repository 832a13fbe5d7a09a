/*
 * Carries the single required navigation argument, a PumpInfo, and rebuilds it from a Bundle for
 * androidx Navigation. fromBundle either returns args holding a non-null pumpInfo or throws, both
 * when the key is absent and when it maps to null.
 */
package app.personalize2

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.welvatec.elviepump.data.domain.device.PumpInfo
import java.io.Serializable

public data class PersonalizePumpFragmentArgs(
  public val pumpInfo: PumpInfo,
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): PersonalizePumpFragmentArgs {
      // The class loader is set before any read so that unparcelling can resolve the PumpInfo
      // class.
      bundle.setClassLoader(PersonalizePumpFragmentArgs::class.java.classLoader)
      val __pumpInfo : PumpInfo?
      if (bundle.containsKey("pumpInfo")) {
        if (Parcelable::class.java.isAssignableFrom(PumpInfo::class.java) ||
            Serializable::class.java.isAssignableFrom(PumpInfo::class.java)) {
          __pumpInfo = bundle.get("pumpInfo") as PumpInfo?
        } else {
          throw UnsupportedOperationException(PumpInfo::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected here, with its own message, separately
        // from the absent-key error below.
        if (__pumpInfo == null) {
          throw IllegalArgumentException("Argument \"pumpInfo\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"pumpInfo\" is missing and does not have an android:defaultValue") 
      }
      return PersonalizePumpFragmentArgs(__pumpInfo)
    }
  }
}
