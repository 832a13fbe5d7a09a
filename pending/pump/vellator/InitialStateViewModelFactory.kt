package pump.vellator

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.timer.intent.InitialState

class InitialStateViewModelFactory(
    private val initialState: InitialState
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The ViewModel needs a public constructor taking exactly one InitialState; otherwise
        // reflection throws.
        return modelClass.getConstructor(InitialState::class.java)
            .newInstance(initialState)
    }
}
