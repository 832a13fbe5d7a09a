package pump.vellator

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.timer.intent.ScreenState

class InitialStateViewModelFactory(
    private val initialState: ScreenState
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The ViewModel needs a public constructor taking exactly one ScreenState; otherwise
        // reflection throws.
        return modelClass.getConstructor(ScreenState::class.java)
            .newInstance(initialState)
    }
}
