/*
 * Runs firmware upgrades against a fake bootloader pump. Each test enables the bootloader on a
 * fresh BootloaderCommandChannel, picks an upgrade by FirmwareType through FirmwareUpgradeSelector
 * and runs prepareFirmware. It then reads back what the fake recorded: start blocks, flashed
 * pages, page-hash requests or patch chunks. The last test goes from the MD5 of a running image to
 * a bundled patch asset through PatchLocator.
 */
package app.firmware

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.ble.command.BootloaderCommandChannel
import app.firmware2.chunked
import app.firmware5.FirmwareReader
import app.firmware6.FirmwarePatchHashParser
import app.firmware6.PatchLocator
import app.firmware6.PatchLookupResult
import com.google.gson.Gson
import com.welvatec.elviepump.data.domain.model.PumaChipType
import com.welvatec.elviepump.libraries.bluetooth.pump.errors.FatalFirmwareError
import com.welvatec.elviepump.pumafirmware.patch.FirmwarePatchHashLoader
import firmware.ble.FakeBootloaderPump
import firmware.models.DefaultFirmwareData
import firmware.models.FirmwareType
import firmware.models.FullFirmwareData
import firmware.models.IndexData
import firmware.models.PatchData
import firmware.models.PatchFirmwareData
import java.security.MessageDigest
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class PumaFirmwareTransferTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val reader = FirmwareReader(context)

    /**
     * The bootloader is enabled, and the call waits for it, before the selector exists, so every
     * upgrade starts on a pump already in bootloader mode.
     */
    private fun upgrades(pump: FakeBootloaderPump): FirmwareUpgradeSelector {
        val channel = BootloaderCommandChannel()
        channel.enableBootloader(pump.connection).blockingGet()
        return FirmwareUpgradeSelector(channel)
    }

    @Test
    fun backgroundUpgradeWritesTheBundledImageFromTheStartBlock() {
        val image = reader.readFirmwareOrThrow(PumaChipType.STM32F413)
        val pump = FakeBootloaderPump()

        // The 1 given with the image is the block where writing starts, which is why startBlocks
        // begins at 1 and block 0 stays untouched.
        val done = upgrades(pump).createUpgrade(FirmwareType.FULL_BACKGROUND)
            .prepareFirmware(pump.connection, FullFirmwareData(image, 1))
            .blockingGet()

        assertTrue(done)
        // 10000 bytes: blocks 0..2 of 4096, the last page of block 2 holds 16 bytes.
        assertEquals(listOf(1, 2), pump.startBlocks)
        // Block 1 starts at page 16, so pages are 256 bytes. The 5904 bytes after block 0 fill 23
        // whole pages plus one page of 16 bytes, so page 39 is the last.
        assertEquals((16 until 40).toList(), pump.flash.keys.toList())
        assertArrayEquals(image.copyOfRange(4096, image.size), pump.flashImage())
    }

    @Test
    fun foregroundUpgradeFailsAfterThreeRewritesOfAMismatchedPage() {
        val image = reader.readFirmwareOrThrow(PumaChipType.STM32WB55RG)
        // Page 0 never matches its hash, so every check of it fails.
        val pump = FakeBootloaderPump(corruptPages = setOf(0))

        // await() waits for the Single to end. assertError then requires a FatalFirmwareError, not
        // a false result.
        upgrades(pump).createUpgrade(FirmwareType.FULL)
            .prepareFirmware(pump.connection, DefaultFirmwareData(image))
            .test().await()
            .assertError(FatalFirmwareError::class.java)
        // The first check finds the page unwritten, then three rewrites are each checked again.
        assertEquals(listOf(0, 0, 0, 0), pump.pageHashRequests)
    }

    @Test
    fun patchIsSentInIndexedChunksOnlyAfterThePumpAcceptsItsSize() {
        val patchFile = "firmwareSTM32F413_patches/1.0.0-to-2.0.0.patch"
        val bytes = reader.readAsset(patchFile)
        // With 17-byte chunks the 100-byte patch makes six chunks, five of 17 bytes and one of 15,
        // indexed 0 to 5.
        val patchData = PatchData(false, bytes.size, bytes.chunked(17).mapIndexed(::IndexData))

        val pump = FakeBootloaderPump()
        assertTrue(upgrades(pump).createUpgrade(FirmwareType.PATCH)
            .prepareFirmware(pump.connection, PatchFirmwareData(patchData)).blockingGet())
        // The init carries the whole size, 100 bytes, before any chunk is sent.
        assertEquals(bytes.size, pump.patchInitSize)
        assertEquals((0 until 6).toList(), pump.patchChunkIndices)
        assertArrayEquals(bytes, pump.patch.toByteArray())

        // A pump that refuses the size gets no chunks, and the upgrade ends with false rather than
        // an error.
        val refusing = FakeBootloaderPump(acceptPatch = false)
        assertFalse(upgrades(refusing).createUpgrade(FirmwareType.PATCH)
            .prepareFirmware(refusing.connection, PatchFirmwareData(patchData)).blockingGet())
        assertEquals(emptyList<Int>(), refusing.patchChunkIndices)
    }

    @Test
    fun bundledPatchIsFoundByTheRunningFirmwareHash() {
        val locator = PatchLocator(FirmwarePatchHashLoader(context, FirmwarePatchHashParser(Gson())))
        // A fixed 10000-byte image in which byte i is i*31+3 cut to a byte; for example, byte 1 is
        // 34.
        val sourceImage = ByteArray(10000) { i -> (i * 31 + 3).toByte() }
        // The digest goes to findPatch as 32 lowercase hex characters.
        val sourceHash = MessageDigest.getInstance("MD5").digest(sourceImage).joinToString("") { "%02x".format(it) }

        val found = locator.findPatch(sourceHash, PumaChipType.STM32F413)

        assertEquals(PatchLookupResult.Success("firmwareSTM32F413_patches/1.0.0-to-2.0.0.patch"), found)
        assertEquals(100, reader.readAsset((found as PatchLookupResult.Success).patchFilePath).size)
        assertEquals(PatchLookupResult.NotFound, locator.findPatch("00".repeat(16), PumaChipType.STM32WB55RG))
    }
}
