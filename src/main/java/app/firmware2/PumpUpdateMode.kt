/*
 * Lists the two pump update modes, STANDARD and JUMP.
 */
package app.firmware2

enum class PumpUpdateMode {
    STANDARD, JUMP
}
