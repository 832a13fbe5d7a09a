/*
 * Menu state: the visible tabs as an immutable list plus an upgrade flag, empty and false by
 * default.
 */
package app.menu

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

data class EvviTorState(
    val items: ImmutableList<MenuTab> = persistentListOf(),
    val isUpgradeAvailable: Boolean = false
)
