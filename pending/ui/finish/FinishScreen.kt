package ui.finish

import kotlinx.parcelize.Parcelize

import app.mvi.ViewState

/**
 * A single parcelable object is enough, since this state carries no data.
 */
@Parcelize
object FinishScreen : ViewState
