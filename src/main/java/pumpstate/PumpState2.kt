package pumpstate

/** What a volume view shows; each value has its own indicator (see PumpStateFactory). */
enum class PumpState2 {
    DISCONNECTED,
    UNKNOWN,
    PUMPING_ESTIMATED,
    EDIT
}
