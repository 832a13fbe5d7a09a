/*
 * Rebuilds the VellaTor failure screen's typed navigation arguments from a Bundle. fromBundle
 * reads three required keys, checks that each is present and non-null, and only then builds the
 * data class. Any missing or null value throws IllegalArgumentException, so partial arguments are
 * never returned.
 */
package app.vellator.inject

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.welvatec.elviepump.feature.vellator.model.ConnectionFailureModel
import com.welvatec.elviepump.feature.vellator.model.ScanType
import java.io.Serializable

data class VellaTorFailureFragmentArgs(
    val connectionFailureModel: ConnectionFailureModel,
    val scanType: ScanType,
    val advertisingNeeded: Boolean
) : NavArgs {

    companion object {
        /**
         * Exposed as a static method so Java callers can use
         * VellaTorFailureFragmentArgs.fromBundle(bundle).
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): VellaTorFailureFragmentArgs {
            // The class loader is set first so that Parcelable or Serializable values read below
            // can be unmarshalled into the app's own classes.
            bundle.classLoader = VellaTorFailureFragmentArgs::class.java.classLoader
            val __connectionFailureModel : ConnectionFailureModel?
            if (bundle.containsKey("connectionFailureModel")) {
                // This check runs at call time on the declared class. If ConnectionFailureModel
                // were neither Parcelable nor Serializable, the read would fail with
                // UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(ConnectionFailureModel::class.java) ||
                        Serializable::class.java.isAssignableFrom(ConnectionFailureModel::class.java)) {
                    __connectionFailureModel = bundle.get("connectionFailureModel") as ConnectionFailureModel?
                } else {
                    throw UnsupportedOperationException(ConnectionFailureModel::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected here, apart from a missing key,
                // so the two cases give different messages.
                if (__connectionFailureModel == null) {
                    throw IllegalArgumentException("Argument \"connectionFailureModel\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"connectionFailureModel\" is missing and does not have an android:defaultValue")
            }
            // scanType goes through the same three checks as connectionFailureModel.
            val __scanType : ScanType?
            if (bundle.containsKey("scanType")) {
                if (Parcelable::class.java.isAssignableFrom(ScanType::class.java) ||
                        Serializable::class.java.isAssignableFrom(ScanType::class.java)) {
                    __scanType = bundle.get("scanType") as ScanType?
                } else {
                    throw UnsupportedOperationException(ScanType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__scanType == null) {
                    throw IllegalArgumentException("Argument \"scanType\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"scanType\" is missing and does not have an android:defaultValue")
            }
            val __advertisingNeeded : Boolean
            // getBoolean cannot return null, so only presence is checked. Without the containsKey
            // test, a missing key would silently read as false.
            if (bundle.containsKey("advertisingNeeded")) {
                __advertisingNeeded = bundle.getBoolean("advertisingNeeded")
            } else {
                throw IllegalArgumentException("Required argument \"advertisingNeeded\" is missing and does not have an android:defaultValue")
            }
            return VellaTorFailureFragmentArgs(__connectionFailureModel, __scanType,
                    __advertisingNeeded)
        }
    }
}
