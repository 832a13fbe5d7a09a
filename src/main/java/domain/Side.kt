/*
 * Names the two sides used to look up per-side session values.
 */
package domain

enum class Side {
    LEFT,
    RIGHT
}
