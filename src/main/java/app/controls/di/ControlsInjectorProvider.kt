/*
 * Exposes a ControlsInjector to callers that only hold this provider.
 */
package app.controls.di

interface ControlsInjectorProvider {

    fun getControlsInjector(): ControlsInjector
}
