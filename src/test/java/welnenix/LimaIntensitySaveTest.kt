/*
 * Sends chosen LIMA start intensities through IntensitySaveMapper to a proxied LimaManager whose
 * executeCommand returns a fixed response. It then reads back what the phone's preference store
 * holds for the pump. An accepted command is expected to give Success together with the chosen
 * values. An error response is expected to give Failure and leave stimulation 5 and expression 4.
 */
package welnenix

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.commands.CommandResponse
import app.injection2.LimaManager
import com.google.gson.GsonBuilder
import com.welvatec.elviepump.data.domain.device.PumpInfo
import com.welvatec.elviepump.data.domain.device.SolvaVo
import com.welvatec.elviepump.data.domain.model.MacAddress
import com.welvatec.elviepump.feature.account.ui.pumppersonalize.lima.usecase.IntensityInitialValues
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import preferences.PreferenceStoreImpl
import java.lang.reflect.Proxy

/**
 * The LIMA start intensities chosen on the personalize screen go to the pump, and are kept on the
 * phone only when the pump accepts them.
 */
@RunWith(AndroidJUnit4::class)
class LimaIntensitySaveTest {
    private val pumpInfo = PumpInfo(MacAddress("AA:BB:CC:DD:EE:07"), "Lima", SolvaVo.LIMA)
    private val chosen = IntensityInitialValues(stimulation = 2, expression = 7)

    /**
     * A reflection proxy answers only executeCommand; every other method returns null, which the
     * proxy turns into an exception for a primitive return type.
     */
    private fun limaAnswering(response: CommandResponse) = Proxy.newProxyInstance(
        javaClass.classLoader, arrayOf(LimaManager::class.java)
    ) { _, method, _ -> if (method.name == "executeCommand") Single.just(response) else null } as LimaManager

    private fun saveAndReadBack(response: CommandResponse): Pair<IntensitySaveMapper.Outcome, IntensityInitialValues> {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Robolectric gives each test a fresh application, so the two tests do not see each
        // other's saved values in this preferences file.
        val store = PreferenceStoreImpl(context.getSharedPreferences("lima-intensity", Context.MODE_PRIVATE))
        // The map is keyed by PumpInfo, so it needs the app module's Gson (complex map keys).
        val preferences = InitialValuesJsonPreferences(GsonBuilder().enableComplexMapKeySerialization().create(), store)
        // The mapper is invoked with the values and the pump, and blockingGet waits for its Single
        // to finish. The read-back then uses the same preferences object to see what the save left
        // behind.
        val outcome = IntensitySaveMapper(limaAnswering(response), SaveInitialValues(preferences))(chosen, pumpInfo)
            .blockingGet()
        return outcome to GetStoredInitialValues(preferences)(pumpInfo).blockingGet()
    }

    @Test
    fun acceptedValuesAreStored() {
        assertEquals(IntensitySaveMapper.Outcome.Success to chosen, saveAndReadBack(CommandResponse.SuccessResponse))
    }

    @Test
    fun rejectedValuesLeaveTheDefaults() {
        val (outcome, stored) = saveAndReadBack(CommandResponse.ErrorResponse(IllegalStateException("busy")))
        assertEquals(IntensitySaveMapper.Outcome.Failure, outcome)
        assertEquals(IntensityInitialValues(stimulation = 5, expression = 4), stored)
    }
}
