/*
 * Supplies the argument-free close action used by the personalization fragment, wrapped as
 * ActionOnlyNavDirections because it carries no arguments.
 */
package com.welvatec.elviepump.feature.account.ui.personalizationsandpreferences

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.welvatec.elviepump.feature.account.R

class PersonalizationAndPreferencesDestinations {
    companion object {
        fun createDestination(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_personalization_and_preferences_close)
        }
    }
}
