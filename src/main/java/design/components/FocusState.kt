/*
 * Focused, or unfocused with the field empty or holding text.
 */
package design.components

enum class FocusState { Focused, UnfocusedEmpty, UnfocusedNotEmpty }
