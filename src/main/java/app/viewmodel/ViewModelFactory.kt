/*
 * Contract for building a ViewModel of type T from a SavedStateHandle.
 */
package app.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

interface ViewModelFactory<out T : ViewModel> {
    fun create(handle: SavedStateHandle): T
}
