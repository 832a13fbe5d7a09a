package app.schedulers

import androidx.navigation.NavController
import androidx.navigation.NavDirections

fun NavController.navigateIfAvailable(navDirections: NavDirections) {
    val graph = currentDestination
    // Navigates only when there is a current destination and it has the action; otherwise nothing happens.
    if (graph != null && graph.getAction(navDirections.actionId) != null) {
        navigate(navDirections)
    }
}
