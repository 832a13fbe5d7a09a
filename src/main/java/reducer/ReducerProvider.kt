/*
 * Lets a type expose the single Reducer it supplies.
 */
package reducer

interface ReducerProvider {
    val reducer: Reducer
}
