/*
 * A sealed marker with exactly two stateless singleton cases, so a when over it is exhaustive.
 */
package ui.marker

sealed interface ScreenMarker {
	object FirstMarker : ScreenMarker
	object SecondMarker : ScreenMarker
}
