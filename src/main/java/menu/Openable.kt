/*
 * Exposes whether something should be open; DrawerStateObserver reads it to open or close the
 * drawer.
 */
package menu

interface Openable {
    val isOpen: Boolean
}
