package app.schedulers

import drawables.o_2
import drawables.t_2

fun o_2.navigateIfAvailable(navDirections: t_2) {
    val graph = B()
    // Calls R only when B() is non-null and o finds navDirections.b(); otherwise nothing happens.
    if (graph != null && graph.o(navDirections.b()) != null) {
        R(navDirections)
    }
}
