/*
 * Calls the network callback's onAvailable directly, with a gate that reports either background or
 * foreground, and counts the work enqueued under the pump-error unique name in a test WorkManager.
 * The background call must enqueue nothing, and the foreground call exactly one.
 */
package app.network2

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import app.mapping.FeatureGate
import app.zenvavik.PumpErrorScheduler
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowNetwork

@RunWith(AndroidJUnit4::class)
class NetworkAvailabilityCallbackTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun initWorkManager() {
        // One serial background thread: WorkManager's database refuses the main thread, and the
        // query below then runs after the enqueue.
        val serial = Executors.newSingleThreadExecutor()
        WorkManagerTestInitHelper.initializeTestWorkManager(
            context, Configuration.Builder().setExecutor(serial).setTaskExecutor(serial).build()
        )
    }

    /**
     * Counts the work in every state under that name, not only pending work.
     */
    private fun pumpErrorWorkCount() =
        WorkManager.getInstance(context).getWorkInfosForUniqueWork("pump_error_identifier").get().size

    private fun networkBecomesAvailable(inForeground: Boolean) {
        val foreground = object : FeatureGate {
            override fun isEnabled() = inForeground
        }
        // A fresh callback for each call; only the gate's answer differs.
        NetworkAvailabilityCallback(PumpErrorScheduler(context), foreground)
            .onAvailable(ShadowNetwork.newInstance(1))
    }

    @Test
    fun pumpErrorUploadIsScheduledOnlyWhenTheNetworkReturnsInTheForeground() {
        networkBecomesAvailable(inForeground = false)
        assertEquals(0, pumpErrorWorkCount())

        networkBecomesAvailable(inForeground = true)
        assertEquals(1, pumpErrorWorkCount())
    }
}
