package app.di

import dagger.Module

/**
 * Set on the application component's builder with the other application modules; it provides
 * nothing of its own.
 */
@Module
class DispatchersModule
