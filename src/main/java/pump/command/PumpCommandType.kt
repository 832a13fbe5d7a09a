/*
 * The five commands that PumpCommandInvoker maps to dispatchers.
 */
package pump.command

enum class PumpCommandType {

    PUMP_MODE, DECREASE_VACUUM, INCREASE_VACUUM, PLAY_PAUSE, START_SESSION
}
