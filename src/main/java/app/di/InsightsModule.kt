/*
 * Binds Navigator to an ActivityNavigator on the InsightsActivity given to the module, creating a
 * new one per injection.
 */
package app.di

import app.navigation.ActivityNavigator
import app.navigation.Navigator
import com.welvatec.elviepump.ui.insights.InsightsActivity
import dagger.Module
import dagger.Provides

@Module
class InsightsModule(private val insightsActivity: InsightsActivity) {

    @Provides
    fun provideInsightsNavigator(): Navigator = ActivityNavigator(insightsActivity)
}
