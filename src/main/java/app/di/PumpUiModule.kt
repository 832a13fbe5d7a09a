/*
 * Supplies an ActivityComponentFactory whose lambda builds a ReviewPrompter for whichever activity
 * it receives, sharing the injected PumpPreferences.
 */
package app.di

import app.ActivityComponentFactory
import app.review.ReviewPrompter
import app.settings.PumpPreferences

class PumpUiModule {

    fun provideNavigatorFactory(pumpPreferences: PumpPreferences): ActivityComponentFactory {
        return ActivityComponentFactory {
            ReviewPrompter(
                activity = it,
                pumpPreferences = pumpPreferences
            )
        }
    }
}
