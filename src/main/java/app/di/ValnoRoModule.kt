package app.di

import app.prinerel.ValnoRoStateProvider
import app.prinerel.ValnoRoEvent
import app.prinerel.ValnoRoStateSink
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import state.StateRelay

@Module
class ValnoRoModule {

    /**
     * One relay per component, and the provider below wraps this same instance.
     */
    @Provides
    @Singleton
    fun provideValnoRoStateProxy(): StateRelay = StateRelay()

    /**
     * The cast throws ClassCastException at injection time unless the relay is a
     * ValnoRoStateSink.
     */
    @Provides
    @Singleton
    fun provideValnoRoState(valnoRoStateProxy: StateRelay): ValnoRoStateProvider =
        ValnoRoStateProvider(valnoRoStateProxy as ValnoRoStateSink<ValnoRoEvent>)

    companion object
}
