/*
 * Binds Navigator to an ActivityNavigator on the SplashActivity passed in, creating a new one per
 * injection.
 */
package app.di

import app.navigation.ActivityNavigator
import app.navigation.Navigator
import com.welvatec.elviepump.ui.splash.SplashActivity
import dagger.Module
import dagger.Provides

@Module
class SplashModule(private val splashActivity: SplashActivity) {

    @Provides
    fun provideSplashNavigator(): Navigator = ActivityNavigator(splashActivity)
}
