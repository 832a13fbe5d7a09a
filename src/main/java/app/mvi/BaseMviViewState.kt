package app.mvi

import android.os.Parcelable

/**
 * A screen's view state. Parcelable, so the presenter can keep it in the retained fragment's
 * saved state.
 */
interface BaseMviViewState : Parcelable
