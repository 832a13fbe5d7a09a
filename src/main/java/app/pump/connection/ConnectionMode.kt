/*
 * Three connection modes, MANUAL, AUTO and MAC, with no behaviour here.
 */
package app.pump.connection

enum class ConnectionMode {
    MANUAL,
    AUTO,
    MAC
}
