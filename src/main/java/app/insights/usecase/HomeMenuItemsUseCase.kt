package app.insights.usecase

import app.menu.EvviTorState
import app.menu.MenuTab
import io.reactivex.Observable
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.asFlow

/**
 * Side-menu content for the Compose screens: the entries the drawer shows and whether the account
 * entry carries the firmware-upgrade badge. Home and Help are always there; Controls, Sessions and
 * Account need a signed-in user; Insights shows when insights are available.
 *
 * @param upgradeAvailable emits whether any known pump is ready for a firmware upgrade
 * (app.injection.domain.ShouldUpdatePumps).
 */
class HomeMenuItemsUseCase(
    private val userLogged: UserLoggedStreamUseCase,
    private val insightsAvailable: InsightsAvailableUseCase,
    private val upgradeAvailable: () -> Observable<Boolean>
) {

    operator fun invoke(): Flow<EvviTorState> =
        Observable.combineLatest(
            userLogged(),
            insightsAvailable(),
            upgradeAvailable()
        ) { logged: Boolean, insights: Boolean, upgrade: Boolean ->
            EvviTorState(items = menuItems(logged, insights), isUpgradeAvailable = upgrade)
        }
            .distinctUntilChanged()
            .asFlow()

    private fun menuItems(logged: Boolean, insights: Boolean) = MenuTab.values().filter { tab ->
        when (tab) {
            MenuTab.NONE -> false
            MenuTab.HOME, MenuTab.HELP -> true
            MenuTab.CONTROL, MenuTab.SESSIONS, MenuTab.ACCOUNT -> logged
            MenuTab.INSIGHTS -> insights
        }
    }.toPersistentList()
}
