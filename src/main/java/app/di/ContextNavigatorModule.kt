/*
 * Binds Navigator to a new ActivityNavigator over the module's Context on every injection.
 */
package app.di

import android.content.Context
import app.navigation.ActivityNavigator
import app.navigation.Navigator
import dagger.Module
import dagger.Provides

@Module
class ContextNavigatorModule constructor(private val context: Context) {

    @Provides
    fun provideNavigator(): Navigator = ActivityNavigator(context)
}
