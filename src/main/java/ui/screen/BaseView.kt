/*
 * View contract presenters rely on: rendering plus a visibility relay.
 */
package ui.screen

import app.mvi.ViewRenderer
import app.mvi.BaseMviViewState
import com.jakewharton.rxrelay2.BehaviorRelay

interface BaseView<VS : BaseMviViewState> : ViewRenderer<VS> {
    fun visibilityStream(): BehaviorRelay<Boolean>
}
