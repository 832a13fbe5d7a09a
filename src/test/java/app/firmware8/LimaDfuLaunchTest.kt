/*
 * Checks the Nordic DFU path for the Lima pump. startDfu must start DfuService with the pump
 * address, with the bond kept, and with a file whose bytes equal the bundled zip asset.
 * FirmwareVersionChecker must offer an update for 1.12.3 but not for 2.0.0.
 */
package app.firmware8

import android.app.Application
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.firmware10.FirmwareVersionChecker
import com.welvatec.elviepump.data.domain.device.PumpInfo
import com.welvatec.elviepump.nordicfirmware.DfuService
import com.welvatec.elviepump.data.domain.device.SolvaVo
import java.io.File
import no.nordicsemi.android.dfu.DfuBaseService
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class LimaDfuLaunchTest {

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun startDfuStartsTheDfuServiceWithTheBundledZip() {
        val controller = NordicDfuController(app, NordicDfuProgressListener(), LimaFirmwareFileProvider(app))

        controller.startDfu(PumpInfo("C0:FF:EE:00:00:01", "Lima", SolvaVo.LIMA))

        // Robolectric's shadow hands out the service starts recorded on the application, taking
        // the next one in the queue.
        val intent = shadowOf(app).nextStartedService
        assertEquals(DfuService::class.java.name, intent.component?.className)
        assertEquals("C0:FF:EE:00:00:01", intent.getStringExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS))
        assertTrue(intent.getBooleanExtra(DfuBaseService.EXTRA_KEEP_BOND, false))
        // The controller may set the file as a path or as a URI extra; either way it resolves to a
        // local file whose bytes are compared with the asset.
        val zip = File(intent.getParcelableExtra<Uri>(DfuBaseService.EXTRA_FILE_PATH)?.path
            ?: intent.getParcelableExtra<Uri>(DfuBaseService.EXTRA_FILE_URI)!!.path!!)
        assertArrayEquals(app.assets.open("firmware-lima/lima-app-2.0.0.zip").readBytes(), zip.readBytes())
    }

    @Test
    fun updateIsOfferedOnlyForAnOlderPumpVersion() {
        val checker = FirmwareVersionChecker(FirmwareVersionParser(), LimaFirmwareFileProvider(app))

        assertTrue(checker.isUpdateAvailable("1.12.3"))
        assertFalse(checker.isUpdateAvailable("2.0.0"))
        assertFalse(checker.isUpdateAvailable(""))
    }
}
