/*
 * Binds an unqualified Int, which any plain Int injection receives.
 */
package app.di

import dagger.Module
import dagger.Provides

@Module
class ConstantModule {

    @Provides
    fun provideRequestCode(): Int = 16185078
}
