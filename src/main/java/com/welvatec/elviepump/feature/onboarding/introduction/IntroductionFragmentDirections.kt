/*
 * Builds the navigation action from the introduction screen to the start fragment. The companion
 * factory fills in chapter 0 and singleChapter false by default and wraps the values in a private
 * data class. That class's arguments getter packs them into a new Bundle each time it is read.
 */
package com.welvatec.elviepump.feature.onboarding.introduction

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.welvatec.elviepump.R
import com.welvatec.elviepump.data.domain.device.ProductType
import java.io.Serializable

class IntroductionFragmentDirections {
  companion object {
    fun actionToStartFragment(
        productType: ProductType,
        chapterIndex: Int = 0,
        singleChapter: Boolean = false
    ): NavDirections =
            ActionToStartFragment(productType, chapterIndex, singleChapter)
  }

  private data class ActionToStartFragment(
    val productType: ProductType,
    val chapterIndex: Int = 0,
    val singleChapter: Boolean = false
  ) : NavDirections {
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("chapterIndex", chapterIndex)
        result.putBoolean("singleChapter", singleChapter)
        // The branch is chosen from ProductType's class, not from the value. A Parcelable type is
        // stored with putParcelable; otherwise a Serializable one, and any enum qualifies, is
        // stored with putSerializable.
        if (Parcelable::class.java.isAssignableFrom(ProductType::class.java)) {
          result.putParcelable("productType", this.productType as Parcelable)
        } else if (java.io.Serializable::class.java.isAssignableFrom(ProductType::class.java)) {
          result.putSerializable("productType", this.productType as Serializable)
        } else {
          // Thrown only when arguments is read, not when the action is created.
          throw UnsupportedOperationException(ProductType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }

    override val actionId: Int = R.id.actionToStartFragment

    override fun toString(): String =
        "ActionLimaIntroductionFragmentToStartFragment(productType=${this.productType}, chapterIndex=${this.chapterIndex}, singleChapter=${this.singleChapter})"
  }
}
