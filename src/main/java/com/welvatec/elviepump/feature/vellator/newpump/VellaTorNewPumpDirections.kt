/*
 * Builds the navigation action from the new-pump screen to the in-progress screen, carrying the
 * chosen ScanType under the "scanType" argument key. The companion factory is the only way to get
 * the private NavDirections implementation, whose arguments Bundle is rebuilt on every read and
 * whose equality and hash depend only on the scan type.
 */
package com.welvatec.elviepump.feature.vellator.newpump

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import com.welvatec.elviepump.feature.vellator.model.ScanType

import vellator.nav.R

import java.io.Serializable

class VellaTorNewPumpDirections {
    companion object {
        fun actionToInProgress(scanType: ScanType): NavDirections =
            ActionToInProgressFragment(scanType)
    }

    private class ActionToInProgressFragment(
        private val scanType: ScanType
    ) : NavDirections {
        override val actionId = R.id.action_manual_connection_new_pump_fragment_to_in_progress_fragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // ScanType is an enum and does not implement Parcelable, so this check fails and
                // the Serializable branch stores it, since every Kotlin enum extends
                // java.lang.Enum, which is Serializable.
                if (Parcelable::class.java.isAssignableFrom(ScanType::class.java)) {
                    result.putParcelable("scanType", this.scanType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ScanType::class.java)) {
                    result.putSerializable("scanType", this.scanType as Serializable)
                } else {
                    throw UnsupportedOperationException(ScanType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != javaClass) return false

            other as ActionToInProgressFragment

            // The action id is fixed for this class, so two instances are equal exactly when their
            // scan types match.
            return scanType == other.scanType
        }

        override fun hashCode(): Int = scanType.hashCode()

        override fun toString(): String =
            "ActionVellaTorNewPumpFragmentToInProgressFragment(scanType=$scanType)"
    }
}
