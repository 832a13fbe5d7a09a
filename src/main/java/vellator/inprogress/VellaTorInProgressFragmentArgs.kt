/*
 * Navigation arguments carrying one required ScanType, which fromBundle reads back from a Bundle.
 */
package vellator.inprogress

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.welvatec.elviepump.feature.vellator.model.ScanType
import java.io.Serializable

data class VellaTorInProgressFragmentArgs(
    val scanType: ScanType
) : NavArgs {

    @Suppress("UNCHECKED_CAST")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VellaTorInProgressFragmentArgs {
            // Setting the class loader first lets the bundle unmarshal the app's ScanType
            // instance.
            bundle.classLoader = VellaTorInProgressFragmentArgs::class.java.classLoader
            val __scanType : ScanType?
            if (bundle.containsKey("scanType")) {
                // ScanType must be Parcelable or Serializable, otherwise this throws
                // UnsupportedOperationException; a missing key or a null value each throw
                // IllegalArgumentException, so the constructor never receives null.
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
            return VellaTorInProgressFragmentArgs(__scanType)
        }
    }
}
