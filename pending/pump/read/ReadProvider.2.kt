package pump.read

interface ReadProvider {

    fun getReader(type: ReadType): ReadCommand

    /**
     * Each constant selects one reader, and observeStatus reads all six.
     */
    enum class ReadType {
        DEVICE_TIME,
        FIRMWARE_VERSION,
        HARDWARE_VERSION,
        LED,
        PUMP_STATE,
        SYSTEM_ID
    }
}
