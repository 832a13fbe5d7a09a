/*
 * Builds argument-free navigation directions to ControlsUrls.DEFAULT, used when finishing a
 * session is confirmed.
 */
package com.welvatec.elviepump.feature.controls.controls

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import urls.ControlsUrls

class ControlsModule {

    companion object {

        fun createStyle(): NavDirections = ActionOnlyNavDirections(ControlsUrls.DEFAULT)
    }
}
