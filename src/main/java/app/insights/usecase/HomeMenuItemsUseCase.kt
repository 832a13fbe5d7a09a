/*
 * Builds the home menu state as a Flow by combining three Rx streams: pump upgrade availability,
 * login state and insights availability. Each time any stream emits, the menu tabs are filtered
 * again and paired with the upgrade flag.
 */
package app.insights.usecase

import app.injection.domain.ShouldUpdatePumps
import app.menu.MenuTab
import app.menu.EvviTorState
import io.reactivex.Observable
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.asFlow

class HomeMenuItemsUseCase(
    private val areAnyPumpsReadyToUpgradeUseCase: ShouldUpdatePumps,
    private val isUserLoggedUseCase: UserLoggedStreamUseCase,
    private val insightsAvailableUseCase: InsightsAvailableUseCase
) : () -> Flow<EvviTorState> {

    override fun invoke(): Flow<EvviTorState> {
        val pumpUpgradeAvailable = areAnyPumpsReadyToUpgradeUseCase()
        val userLogged = isUserLoggedUseCase()
        val showInsights = insightsAvailableUseCase()

        // combineLatest emits nothing until all three sources have emitted at least once. After
        // that, each new value from any source rebuilds the whole state.
        return Observable.combineLatest(
            pumpUpgradeAvailable,
            userLogged,
            showInsights
        ) { pumpUpgradeAvailable: Boolean, userLogged: Boolean, showInsights: Boolean ->
            EvviTorState(
                MenuTab.values().asIterable().filter {
                    // The when is the lambda's result, so it must cover every MenuTab value and a
                    // new tab fails to compile until it is handled here. Example: logged out with
                    // insights off leaves only HOME and HELP, in enum order.
                    when (it) {
                        MenuTab.HOME,
                        MenuTab.HELP -> true
                        MenuTab.CONTROL,
                        MenuTab.SESSIONS,
                        MenuTab.ACCOUNT -> userLogged
                        MenuTab.INSIGHTS -> showInsights
                        MenuTab.NONE -> false
                    }
                }.toPersistentList(),
                pumpUpgradeAvailable
            )
        }.asFlow()
    }
}
