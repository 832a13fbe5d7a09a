/*
 * Builds a new AlertDeletePresenter on each injection, pairing the SessionsRepository and
 * AlertResultRelay taken from the graph.
 */
package app.di

import app.session.alert.AlertDeletePresenter
import app.session.alert.AlertResultRelay
import app.sessions.SessionsRepository
import dagger.Module
import dagger.Provides

@Module
class SessionAlertModule {

    @Provides
    fun provideSessionAlerts(
        sessionsRepository: SessionsRepository,
        alertOperationResult: AlertResultRelay
    ): AlertDeletePresenter = AlertDeletePresenter(sessionsRepository, alertOperationResult)
}
