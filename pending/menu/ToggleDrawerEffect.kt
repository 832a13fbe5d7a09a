package menu

import androidx.compose.runtime.Composable
import com.welvatec.elviepump.mvi.core.common.collectEffect
import e0.a0_2
import kotlinx.coroutines.CancellationException
import app.state.Store

@Composable
fun DrawerStateObserver(processor: Store<*, *, *>, drawerState: a0_2) {

    processor.collectEffect { state ->
        (state as? Openable)?.let {
            try {
                if (it.isOpen) drawerState.f() else drawerState.b()
            } catch (e: CancellationException) {
                // A cancelled drawer animation is ignored.
            }
        }
    }
}
