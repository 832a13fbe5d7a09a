/*
 * Builds the navigation action that leaves the personalization screen, passing the pump info as
 * the "pumpInfo" bundle argument.
 */
package com.welvatec.elviepump.feature.account.ui.pumppersonalize

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.welvatec.elviepump.data.domain.device.PumpInfo
import java.io.Serializable
import resourceids.R

class PersonalizePumpFragmentDirections {
  /**
   * Data class, so two actions with equal pump info compare equal.
   */
  private data class ActionPersonalisePumpFragmentToDradaVioFragment(
    private val pumpInfo: PumpInfo
  ) : NavDirections {
    override val actionId: Int = R.id.action_personalise_pump_fragment_to_pump_information_fragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Parcelable is checked first, so a type implementing both is stored as parcelable; a type
        // implementing neither throws when the arguments are read.
        if (Parcelable::class.java.isAssignableFrom(PumpInfo::class.java)) {
          result.putParcelable("pumpInfo", this.pumpInfo as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PumpInfo::class.java)) {
          result.putSerializable("pumpInfo", this.pumpInfo as Serializable)
        } else {
          throw UnsupportedOperationException(PumpInfo::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public companion object {
    /**
     * Entry point the fragment calls when the dialog is cancelled.
     */
    public fun actionToDradaVio(pumpInfo: PumpInfo): NavDirections =
        ActionPersonalisePumpFragmentToDradaVioFragment(pumpInfo)
  }
}
