package pump.read

import app.pump.commands2.RequestDispatcher
import com.welvatec.elviepump.data.domain.model.MacAddress
import pump.timesync.TimeSyncStep

/**
 * Provider for instance of Read operation given a read type as the input
 */
internal class ReadProvider(macAddress: MacAddress,
                            commandExecutor: RequestDispatcher,
                            pumaDeviceTimeSetter: TimeSyncStep) {
    /**
     * Returns the same instance on every call, so an action set through setAction stays for later
     * callers of that type.
     */
    fun getReader(type: ReadType): ReadCommand {
        return when (type) {
            ReadType.FIRMWARE_VERSION -> firmwareVersionRead
            ReadType.HARDWARE_VERSION -> hardwareVersionRead
            ReadType.SYSTEM_ID -> systemIdReader
            ReadType.DEVICE_TIME -> deviceTimeRead
            ReadType.PUMP_STATE -> pumpStateRead
            ReadType.LED -> ledRead
        }
    }

    /**
     * The read type to determine the instance of the reader of a ble command
     * FIRMWARE_VERSION: For reading firmware version of the pump
     * SYSTEM_ID: For reading system id information from the pump
     */
    enum class ReadType {
        /**
         * The when in getReader is exhaustive, so a new type needs its own branch there. Each
         * constant selects one reader, and observeStatus reads all six.
         */
        FIRMWARE_VERSION, HARDWARE_VERSION, SYSTEM_ID, DEVICE_TIME, PUMP_STATE, LED
    }

    /**
     * Created once per provider, so all readers share the same macAddress, dispatcher and time
     * sync step.
     */
    private val firmwareVersionRead = FirmwareVersionRead()
    private val hardwareVersionRead = HardwareVersionRead()
    private val systemIdReader = SystemIdReader()
    private val deviceTimeRead = DeviceTimeRead(macAddress, pumaDeviceTimeSetter)
    private val pumpStateRead = PumpStateRead()
    private val ledRead = LedRead(commandExecutor)
}
