/*
 * Builds the navigation action that carries a ProductType from the device selector to the
 * introduction screen. The companion factory wraps the type in a private NavDirections whose
 * action id comes from ActionIds. Its arguments bundle is rebuilt on every read and stores the
 * type under the "productType" key. Equality and hash codes depend only on the product type, so
 * two actions for the same type compare equal.
 */
package com.welvatec.elviepump.feature.onboarding.selector

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import ids.ActionIds
import com.welvatec.elviepump.data.domain.device.ProductType
import java.io.Serializable

class DeviceSelectorDirections {
  companion object {
    fun toIntroduction(productType: ProductType): NavDirections = ToIntroductionAction(productType)
  }

  private class ToIntroductionAction(
      private val productType: ProductType,
  ) : NavDirections {
    override val actionId: Int = ActionIds.toIntroduction

    override val arguments: Bundle
      get() = Bundle().apply {
        // Parcelable is checked first, so a type implementing both interfaces is stored as
        // Parcelable. A type implementing neither throws only when arguments is read, not when the
        // action is created.
        when {
          Parcelable::class.java.isAssignableFrom(ProductType::class.java) ->
            putParcelable("productType", productType as Parcelable)
          Serializable::class.java.isAssignableFrom(ProductType::class.java) ->
            putSerializable("productType", productType as Serializable)
          else -> throw UnsupportedOperationException(
            ProductType::class.java.name + " must implement Parcelable or Serializable or must" +
                " be an Enum."
          )
        }
      }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is ToIntroductionAction) {
            return false
        }

        return productType == other.productType
    }

    override fun hashCode(): Int {
        return productType.hashCode()
    }

    override fun toString(): String {
        return "ActionDeviceSelectorFragmentToIntroductionFragment(productType=$productType)"
    }
  }
}
