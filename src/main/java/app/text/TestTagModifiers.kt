package app.text

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag

/**
 * Set a test tag to a modifier
 *
 * @receiver original [Modifier]
 * @param identifier an id to be set to the test tag
 * @param description content description
 */
fun Modifier.withTestTag(identifier: String, description: String? = null) =
  semantics {
    testTag = identifier
    // A null description leaves the content description unset rather than clearing it.
    description?.let { contentDescription = it }
  }
