/*
 * Wires the session history screen. HistorySource is bound to a new HistoryPresenter built from
 * the injected HistoryLoaderFactory, and Navigator to an ActivityNavigator on
 * SessionHistoryActivity. Both are unscoped, so each injection gets fresh instances.
 */
package app.di

import app.navigation.ActivityNavigator
import app.navigation.Navigator
import com.welvatec.elviepump.ui.history.SessionHistoryActivity
import dagger.Module
import dagger.Provides
import history.HistoryLoaderFactory
import history.HistoryPresenter
import history.HistorySource

@Module
class SessionHistoryModule(private val activity: SessionHistoryActivity) {

    @Provides
    fun provideSessionHistoryLoader(dataLoaderFactory: HistoryLoaderFactory): HistorySource =
        HistoryPresenter(dataLoaderFactory)

    @Provides
    fun provideSessionHistoryNavigator(): Navigator = ActivityNavigator(activity)
}
