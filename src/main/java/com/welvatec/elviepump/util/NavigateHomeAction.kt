/*
 * Used as a SessionUploadTask, it stops the connection service and then opens HomeActivity.
 * FLAG_ACTIVITY_NEW_TASK is required because the context is an Application rather than an
 * Activity, and TaskStackBuilder adds the parent activities declared for HomeActivity.
 */
package com.welvatec.elviepump.util

import android.app.Application
import android.content.Intent
import androidx.core.app.TaskStackBuilder
import app.navigation.Navigator
import app.sync.SessionUploadTask
import com.welvatec.elviepump.ui.home.HomeActivity

class NavigateHomeAction(private val context: Application, private val navigator: Navigator) : SessionUploadTask {

    override fun invoke() = navigateToHome()

    fun navigateToHome() {
        navigator.stopConnectionService()

        val intent = Intent(context, HomeActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        TaskStackBuilder.create(context)
                .addNextIntentWithParentStack(intent)
                .startActivities()
    }
}
