/*
 * Exposes an already-built HomeComponent, whereas HomeComponent.Provider offers a create method.
 */
package app

interface HomeComponentProvider {
    val homeComponent: HomeComponent
}
