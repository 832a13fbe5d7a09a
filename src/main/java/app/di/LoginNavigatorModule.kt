/*
 * Provides an ActivityNavigator built on the Context given to this module.
 */
package app.di

import android.content.Context
import app.navigation.ActivityNavigator
import app.navigation.Navigator

class LoginNavigatorModule(private val context: Context) {

    fun provideNavigator(): Navigator = ActivityNavigator(context)
}
