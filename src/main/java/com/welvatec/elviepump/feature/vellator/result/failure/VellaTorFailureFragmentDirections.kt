/*
 * Builds the navigation action from the failure screen to the in-progress screen and packs the
 * scan type into its argument bundle under the key "scanType". The action class is private, so the
 * companion's create is the only way to obtain it.
 */
package com.welvatec.elviepump.feature.vellator.result.failure

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.welvatec.elviepump.feature.vellator.R
import com.welvatec.elviepump.feature.vellator.model.ScanType
import java.io.Serializable

class VellaTorFailureFragmentDirections {
    companion object ActionFactory {
        fun create(scanType: ScanType): NavDirections = ActionVellaTorFailureFragmentToInProgressFragment(scanType)
    }

    /**
     * Data class, so two actions built with equal scan types compare equal.
     */
    private data class ActionVellaTorFailureFragmentToInProgressFragment(private val scanType: ScanType) : NavDirections {
        override val actionId: Int = R.id.action_vellaTorFailureFragment_to_vellaTorInProgressFragment

        /**
         * Builds a new Bundle on each access. Parcelable is checked first, so a type implementing
         * both goes in as Parcelable. A type implementing neither throws when arguments is read,
         * not in create.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                when {
                    Parcelable::class.java.isAssignableFrom(ScanType::class.java) ->
                        putParcelable("scanType", scanType as Parcelable)
                    Serializable::class.java.isAssignableFrom(ScanType::class.java) ->
                        putSerializable("scanType", scanType as Serializable)
                    else -> throw UnsupportedOperationException(ScanType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            }
    }
}
