package app.di

import dagger.Module

/**
 * Module of the first-session alert's injector (AppComponent.createDeviceComponent). The alert
 * takes only the app-wide bindings of its base fragment, so the module adds none.
 */
@Module
class SyncStatusModule
