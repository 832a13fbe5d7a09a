/*
 * Pairs the two power modes with their raw codes, charge 1 and pump 0.
 */
package app.lima

enum class LimaPowerMode(val code: Int) {
    CHARGE(0x1),
    PUMP(0x0);

    companion object
}
