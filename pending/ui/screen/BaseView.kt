package ui.screen

import app.mvi.ViewRenderer
import app.mvi.ViewState
import com.jakewharton.rxrelay2.BehaviorRelay

interface BaseView<VS : ViewState> : ViewRenderer<VS> {
    /**
     * A BehaviorRelay replays the latest visibility value to each new subscriber.
     */
    fun visibilityStream(): BehaviorRelay<Boolean>
}
