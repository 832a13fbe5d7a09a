/*
 * Sets the flow's value to the intent's transform of its current value.
 */
package mvi.flow

import app.state.Transformer
import kotlinx.coroutines.flow.MutableStateFlow

inline infix fun <reified T : Transformer<K>, K> MutableStateFlow<K>.reduce(intent: T) {
    this.value = intent.transform(this.value)
}
