/*
 * Defines two singleton pump events; being sealed, they let a `when` over them be exhaustive.
 */
package app.pump.model

sealed interface PumpEvent {
    object IdlePumpEvent : PumpEvent
    object StoppedPumpEvent : PumpEvent
}
