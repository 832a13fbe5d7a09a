/*
 * Stateless singleton view state, parcelable so it can be saved and restored.
 */
package ui.finish

import kotlinx.parcelize.Parcelize

import app.mvi.BaseMviViewState

@Parcelize
object FinishScreen : BaseMviViewState
