/*
 * Builds the navigation action from this fragment to the personalise-pump destination, pairing a
 * fixed action id with a pumpInfo argument. Callers only reach it through the companion factory,
 * because the data class is private.
 */
package com.welvatec.elviepump.feature.account.ui.personalizeyourpump

import android.os.Bundle
import android.os.Parcelable
import com.welvatec.elviepump.data.domain.device.PumpInfo
import java.io.Serializable
import androidx.navigation.NavDirections
import com.welvatec.elviepump.feature.account.R

class PersonalizeYourPumpFragmentDirections {
  private data class ActionPersonalizeYourPumpFragmentToPersonalisePumpFragment(
    public val pumpInfo: PumpInfo,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_personalize_your_pump_fragment_to_personalise_pump_fragment

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        // A new Bundle is built on every read of arguments, so the current pumpInfo is packed each
        // time.
        val result = Bundle()
        // The check runs on PumpInfo's class at runtime. Parcelable wins over Serializable when
        // both apply, and if neither applies the exception is thrown only when arguments is read,
        // not when the action is created.
        if (Parcelable::class.java.
          isAssignableFrom(PumpInfo::class.java)) {
          result.putParcelable("pumpInfo", this.pumpInfo as Parcelable)
        } else if (Serializable::class.java.
          isAssignableFrom(PumpInfo::class.java)) {
          result.putSerializable("pumpInfo", this.pumpInfo as Serializable)
        } else {
          throw UnsupportedOperationException(PumpInfo::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public companion object {
    /**
     * Returns the NavDirections interface, so the private class never leaks to callers.
     */
    public fun actionToPersonalisePump(pumpInfo: PumpInfo): NavDirections = ActionPersonalizeYourPumpFragmentToPersonalisePumpFragment(pumpInfo)
  }
}
