/*
 * Returned by AppComponent.createDeviceComponent; accepts one AlertFirstSessionFragment, returns
 * nothing.
 */
package app

import firstsession2.AlertFirstSessionFragment

interface SyncStatusInjector {
    fun injectSyncStatus(fragment: AlertFirstSessionFragment)
}
