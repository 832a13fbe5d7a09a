/*
 * Builds a navigation direction for the manual connection success action with no arguments, used
 * by the fragment's Back handling.
 */
package com.welvatec.elviepump.feature.vellator.result.success

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import vellator.R

class VellaTorSuccessConfig {
    companion object {
        fun provideArgs(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_manual_connection_success)
        }
    }
}
