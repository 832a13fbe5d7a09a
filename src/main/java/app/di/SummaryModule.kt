/*
 * Binds Navigator to an ActivityNavigator on the SummaryActivity passed in, creating a new one per
 * injection.
 */
package app.di

import app.navigation.ActivityNavigator
import app.navigation.Navigator
import com.welvatec.elviepump.ui.summary.SummaryActivity
import dagger.Module
import dagger.Provides

@Module
class SummaryModule(private val activity: SummaryActivity) {

    @Provides
    fun provideSummaryNavigator(): Navigator = ActivityNavigator(activity)
}
