/*
 * Builds the navigation action from the start screen to the step screen. The companion's factory
 * wraps the chapter, product type and single-chapter flag in a private NavDirections data class,
 * which takes its action id from ActionIds and rebuilds its argument Bundle on every read. Chapter
 * and productType are each stored as Parcelable or Serializable, checked in that order, and an
 * UnsupportedOperationException is thrown if neither applies.
 */
package com.welvatec.elviepump.feature.onboarding.start

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.welvatec.elviepump.data.domain.device.ProductType
import com.welvatec.elviepump.data.domain.onboarding.ChapterType
import ids.ActionIds
import java.io.Serializable

/**
 * The private constructor prevents instances, so callers use only the companion factory.
 */
class StartFragmentDirections private constructor() {
  companion object {
    fun actionToStepFragment(
      chapter: ChapterType,
      productType: ProductType,
      singleChapter: Boolean
    ): NavDirections = ActionStartFragmentToStepFragment(
                chapter = chapter,
                productType = productType,
                singleChapter = singleChapter
    )

    /**
     * As a data class, two directions with equal chapter, productType and singleChapter compare
     * equal.
     */
    private data class ActionStartFragmentToStepFragment(
      public val chapter: ChapterType,
      public val productType: ProductType,
      public val singleChapter: Boolean
    ) : NavDirections {
      override val actionId: Int
        get() = ActionIds.actionStartFragmentToStepFragment


      override val arguments: Bundle
        get() {
          val result = Bundle()
          // The check runs against the declared ChapterType class, not the runtime value, so every
          // call takes the same branch; a type implementing both interfaces is stored as
          // Parcelable.
          if (Parcelable::class.java.isAssignableFrom(ChapterType::class.java)) {
              result.putParcelable("chapter", this.chapter as Parcelable)
          } else if (Serializable::class.java.isAssignableFrom(ChapterType::class.java)) {
              result.putSerializable("chapter", this.chapter as Serializable)
          } else {
              throw UnsupportedOperationException(ChapterType::class.java.name +
                  " must implement Parcelable or Serializable or must be an Enum.")
          }
          // A plain boolean needs no type check and goes under the singleChapter key.
          result.putBoolean("singleChapter", this.singleChapter)
          // This repeats the chapter's dispatch for ProductType, so a type that is neither
          // Parcelable nor Serializable fails each time arguments is read.
          if (Parcelable::class.java.isAssignableFrom(ProductType::class.java)) {
              result.putParcelable("productType", this.productType as Parcelable)
          } else if (Serializable::class.java.isAssignableFrom(ProductType::class.java)) {
              result.putSerializable("productType", this.productType as Serializable)
          } else {
              throw UnsupportedOperationException(ProductType::class.java.name +
                  " must implement Parcelable or Serializable or must be an Enum.")
          }
          return result
        }
    }
  }
}
