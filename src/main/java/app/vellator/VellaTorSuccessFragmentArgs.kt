/*
 * Holds the single navigation argument for the connection success screen and rebuilds it from a
 * Bundle. Reading fails fast on a missing, unsupported or null value.
 */
package app.vellator

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.welvatec.elviepump.feature.vellator.model.ConnectionSuccessModel
import java.io.Serializable

data class VellaTorSuccessFragmentArgs(
    val connectionSuccess: ConnectionSuccessModel
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): VellaTorSuccessFragmentArgs {
      // The class loader is set before any read so that a stored Parcelable or Serializable value
      // of this class can be rebuilt.
      bundle.classLoader = VellaTorSuccessFragmentArgs::class.java.classLoader
      if (!bundle.containsKey("connectionSuccess")) {
        throw IllegalArgumentException("Required argument \"connectionSuccess\" is missing and does not have an android:defaultValue")
      }
      // This type check runs before the value is read. A model that is neither Parcelable nor
      // Serializable throws here even when the key is present.
      if (!Parcelable::class.java.isAssignableFrom(ConnectionSuccessModel::class.java) &&
          !Serializable::class.java.isAssignableFrom(ConnectionSuccessModel::class.java)) {
        throw UnsupportedOperationException(ConnectionSuccessModel::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      } else {
        // A key that is present but maps to null is rejected, because the property is non-null.
        return VellaTorSuccessFragmentArgs(bundle.get("connectionSuccess") as ConnectionSuccessModel?
            ?: throw IllegalArgumentException("Argument \"connectionSuccess\" is marked as non-null but was passed a null value."))
      }
    }
  }
}
