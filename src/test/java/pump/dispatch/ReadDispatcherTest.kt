/*
 * Runs ReadDispatcher over a simulated pump's connection. setUp builds three real command paths,
 * one per executor type, and each has its own notification object. send executes a request and
 * blocks for its single result. The tests check three things: control requests change the
 * simulated pump and show up in its status notifications, two requests in flight each get the
 * reply meant for them, and a non-zero status byte becomes a failure outcome that leaves the pump
 * unchanged.
 */
package pump.dispatch

import app.command.CommandExecutionResult
import app.command.CommandExecutor
import app.command.CommandExecutor2
import app.command.CommandNotification
import app.command.CommandQueue
import app.injection2.CanConnect
import app.lima.LimaIntensity
import app.lima.LimaState
import app.talrolor.SetStateRequest
import app.talrolor.SetVacuumLevelRequest
import ble.command.NotificationHub
import com.welvatec.elviepump.libraries.bluetooth.lima.error.command.ErrorNotificationResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import pump.datapoint.CommandSession
import pump.datapoint.NotificationSource
import pump.response.StatusResponse
import standin.SimulatedLimaPump
import ble.command.CommandExecutor as DataCommandExecutor
import ble.command.CommandWriter as DataCommandWriter
import pump.datapoint.CommandWriter as DatapointCommandWriter

class ReadDispatcherTest {
    private val pump = SimulatedLimaPump()
    private lateinit var dispatcher: ReadDispatcher

    @Before
    fun setUp() {
        val commandNotification = CommandNotification()
        val datapointNotification = NotificationSource()
        val hub = NotificationHub()
        dispatcher = ReadDispatcher(
            CommandExecutor2(CommandQueue(), commandNotification, CommandExecutor(commandNotification)),
            CommandSession(datapointNotification, DatapointCommandWriter(datapointNotification)),
            DataCommandExecutor(hub, DataCommandWriter(hub)),
        )
        dispatcher.release(pump.connection)
    }

    private fun send(request: ble.bytes.ByteSupplier) =
        dispatcher.execute(pump.connection, request).blockingGet() as CommandExecutionResult

    @Test
    fun controlCommandsChangeThePumpAndItsStatusReadsBack() {
        // This subscribes before any command is sent, so both status notifications are captured.
        // flatMap unwraps the notification stream, and each payload is parsed as a StatusResponse.
        val status = pump.connection.setupNotification(CanConnect.DATA_OUT_NOTIFY.uuid)
            .flatMap { it }.map { StatusResponse(it) }.test()

        assertTrue(send(SetStateRequest(LimaState.PLAY)).response is Outcome.Success)
        // The second command is not awaited here; awaitCount(2) waits for its status notification
        // instead.
        dispatcher.execute(pump.connection, SetVacuumLevelRequest(LimaIntensity.FIVE)).subscribe()
        status.awaitCount(2)

        // The simulated pump stores 1 after PLAY and 5 after FIVE.
        assertEquals(listOf(1, 5), listOf(pump.state, pump.vacuumLevel))
        val last = status.values().last()
        assertEquals(listOf(LimaState.PLAY, LimaIntensity.FIVE), listOf(last.state, last.intensify))
    }

    @Test
    fun twoCommandsSentTogetherEachGetTheirOwnReply() {
        // Both requests are started without waiting, so each reply has to be matched to its own
        // request.
        val play = dispatcher.execute(pump.connection, SetStateRequest(LimaState.PLAY)).test()
        val level = dispatcher.execute(pump.connection, SetVacuumLevelRequest(LimaIntensity.FIVE)).test()
        play.awaitCount(1)
        level.awaitCount(1)
        assertTrue((play.values().single() as CommandExecutionResult).request is SetStateRequest)
        assertTrue((level.values().single() as CommandExecutionResult).request is SetVacuumLevelRequest)
    }

    @Test
    fun aNonZeroStatusByteIsAFailure() {
        // The simulated pump answers with status byte 3 instead of 0.
        pump.failWithStatus = 3
        val outcome = send(SetStateRequest(LimaState.PLAY)).response
        assertTrue((outcome as Outcome.Failure).error is ErrorNotificationResponse)
        // The failed command leaves the pump's state at 0, its value before any command.
        assertEquals(0, pump.state)
    }
}
