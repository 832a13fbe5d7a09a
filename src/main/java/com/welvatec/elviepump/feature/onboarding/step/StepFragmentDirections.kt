/*
 * Builds the navigation action from the step screen to the end screen, carrying the product type,
 * chapter index and single-chapter flag as Bundle arguments. The private constructor leaves
 * actionToEndFragment as the only way to create the directions. The data class builds its Bundle
 * on demand from the three values it holds.
 */
package com.welvatec.elviepump.feature.onboarding.step

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.welvatec.elviepump.R
import com.welvatec.elviepump.data.domain.device.ProductType
import java.io.Serializable

class StepFragmentDirections private constructor() {
  private data class ActionStepFragmentToEndFragment(
    public val productType: ProductType,
    public val chapterIndex: Int,
    public val singleChapter: Boolean
  ) : NavDirections {
    override val actionId: Int = R.id.action_stepFragment_to_endFragment

    override val arguments: Bundle
      get() {
        // A fresh Bundle is built on every read of arguments.
        val result = Bundle()
        result.putInt("chapterIndex", this.chapterIndex)
        result.putBoolean("singleChapter", this.singleChapter)
        // ProductType is stored as Parcelable when it implements Parcelable, otherwise as
        // Serializable; a Kotlin enum takes the second branch because every enum implements
        // Serializable.
        if (Parcelable::class.java.isAssignableFrom(ProductType::class.java)) {
          result.putParcelable("productType", this.productType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ProductType::class.java)) {
          result.putSerializable("productType", this.productType as Serializable)
        } else {
          // This is thrown when arguments is read, not when the action is created.
          throw UnsupportedOperationException(ProductType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public companion object {
    public fun actionToEndFragment(
      productType: ProductType,
      chapterIndex: Int,
      singleChapter: Boolean
    ): NavDirections = ActionStepFragmentToEndFragment(productType, chapterIndex, singleChapter)
  }
}
