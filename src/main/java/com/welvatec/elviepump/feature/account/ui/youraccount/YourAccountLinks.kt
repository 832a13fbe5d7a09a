/*
 * Builds argument-free NavDirections for the help, privacy policy and terms of use actions.
 */
package com.welvatec.elviepump.feature.account.ui.youraccount

import account.R
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class YourAccountLinks {

    /**
     * Each call returns a new ActionOnlyNavDirections wrapping one resource id.
     */
    companion object {
        fun helpLink(): NavDirections = ActionOnlyNavDirections(R.id.help_link)
        fun privacyLink(): NavDirections = ActionOnlyNavDirections(R.id.privacy_policy_link)
        fun termsLink(): NavDirections = ActionOnlyNavDirections(R.id.terms_of_use_link)
    }
}
