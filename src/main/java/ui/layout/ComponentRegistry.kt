/*
 * Singleton map from string keys to composables; getRegistry returns the live map, not a copy.
 */
package ui.layout

import androidx.compose.runtime.Composable

object ComponentRegistry {

    private var registry =
        hashMapOf<String, @Composable (String, HashMap<String, String>) -> Unit>()

    fun getRegistry(): HashMap<String, @Composable (String, HashMap<String, String>) -> Unit> {
        return registry
    }
}
