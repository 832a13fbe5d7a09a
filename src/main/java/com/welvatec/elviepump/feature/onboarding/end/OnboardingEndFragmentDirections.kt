/*
 * Builds the navigation action from the onboarding end screen to the start screen. It packs the
 * product type, chapter index and single-chapter flag into the Bundle that the Navigation
 * component hands to the destination. Callers get the action only through actionToStartFragment,
 * since the outer class can't be instantiated.
 */
package com.welvatec.elviepump.feature.onboarding.end

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.welvatec.elviepump.data.domain.device.ProductType
import java.io.Serializable
import resources.R

class OnboardingEndFragmentDirections private constructor() {
    /**
     * Private, so callers see only NavDirections. Being a data class, it compares equal by its
     * three values.
     */
    private data class ActionEndFragmentToStartFragment(
        private val productType: ProductType,
        private val chapterIndex: Int,
        private val singleChapter: Boolean
    ) : NavDirections {
        override val actionId: Int = R.id.action_endFragment_to_startFragment

        /**
         * A new Bundle is built on each read of arguments, and its keys must match the argument
         * names the destination reads.
         */
        @Suppress("CascadingCallWrapping")
        override val arguments: Bundle
            get() = Bundle().apply {
                putInt("chapterIndex", this@ActionEndFragmentToStartFragment.chapterIndex)
                putBoolean("singleChapter", this@ActionEndFragmentToStartFragment.singleChapter)
                // The check is done at runtime against the class. Parcelable wins if ProductType
                // implements both, and an enum lands in the Serializable branch because every Java
                // enum implements Serializable.
                if (Parcelable::class.java.isAssignableFrom(ProductType::class.java)) {
                    putParcelable(
                        "productType",
                        this@ActionEndFragmentToStartFragment.productType as Parcelable
                    )
                } else if (Serializable::class.java.isAssignableFrom(ProductType::class.java)) {
                    putSerializable(
                        "productType",
                        this@ActionEndFragmentToStartFragment.productType as Serializable
                    )
                } else {
                    // Reached only if ProductType is neither Parcelable nor Serializable. It is
                    // thrown when arguments is read, not when the action is created.
                    throw UnsupportedOperationException(
                        ProductType::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            }
    }

    companion object {
        /**
         * Takes the target chapter index as given; OnboardingEndFragment passes the current index
         * plus one.
         */
        fun actionToStartFragment(
            productType: ProductType,
            chapterIndex: Int,
            singleChapter: Boolean
        ): NavDirections =
            ActionEndFragmentToStartFragment(productType, chapterIndex, singleChapter)
    }
}
