/*
 * Builds navigation directions to the in-progress scan fragment. The companion factory wraps a
 * ScanType in a private ScanTypeAction with a fixed action id. Its arguments getter builds a fresh
 * Bundle on each access, holding the scan type under the key scanType.
 */
package vellator.nav

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.welvatec.elviepump.feature.vellator.model.ScanType
import java.io.Serializable

class VellaTorNavActions {
    companion object ActionFactory {
        fun create(scanType: ScanType): NavDirections = ScanTypeAction(scanType)
    }

    private data class ScanTypeAction(private val scanType: ScanType) : NavDirections {
        override val actionId: Int
            get() = R.id.action_vellaTorInProgressFragment

        override val arguments: Bundle
            get() = Bundle()
            .apply {
                with(ScanType::class.java)  {
                    when {
                        // Tests the ScanType class rather than the instance, and tries Parcelable
                        // before Serializable, so a Kotlin enum falls into the Serializable
                        // branch.
                        Parcelable::class.java.isAssignableFrom(this) -> {
                            putParcelable("scanType", scanType as Parcelable)
                        }

                        Serializable::class.java.isAssignableFrom(this) -> {
                            putSerializable("scanType", scanType as Serializable)
                        }

                        else -> {
                            // This is raised when arguments is read, not when create is called.
                            throw UnsupportedOperationException(
                                "${name} must implement Parcelable or Serializable or must be an Enum."
                            )
                        }
                    }
                }
            }

        override fun toString(): String =
            "ActionVellaTorInProgressFragment(scanType=$scanType)"
    }
}
