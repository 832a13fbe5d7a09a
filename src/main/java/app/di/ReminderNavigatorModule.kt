/*
 * Each injection of Navigator gets a new ActivityNavigator over the Context passed to this module.
 */
package app.di

import android.content.Context
import app.navigation.ActivityNavigator
import app.navigation.Navigator
import dagger.Module
import dagger.Provides

@Module
class ReminderNavigatorModule constructor(private val context: Context) {

    @Provides
    fun provideNavigator(): Navigator = ActivityNavigator(context)
}
