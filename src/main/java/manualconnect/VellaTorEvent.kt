/*
 * Two data-free events for the manual-connect flow, each a singleton object.
 */
package manualconnect

internal sealed interface VellaTorEvent {
    object Start : VellaTorEvent

    object Dismiss : VellaTorEvent
}
