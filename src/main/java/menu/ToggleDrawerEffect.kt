/*
 * Keeps a Compose DrawerState in step with the store: each value delivered by collectEffect that
 * implements Openable opens or closes the drawer.
 */
package menu

import androidx.compose.runtime.Composable
import com.welvatec.elviepump.mvi.core.common.collectEffect
import androidx.compose.material.DrawerState
import kotlinx.coroutines.CancellationException
import app.state.Store

@Composable
fun <EV : Any, ST : Any, EF : Any> DrawerStateObserver(processor: Store<EV, ST, EF>, drawerState: DrawerState) {

    processor.collectEffect { state ->
        (state as? Openable)?.let {
            try {
                if (it.isOpen) drawerState.open() else drawerState.close()
            } catch (e: CancellationException) {
                // A cancelled drawer animation is ignored.
            }
        }
    }
}
