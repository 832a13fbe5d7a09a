package app.account

import androidx.test.ext.junit.runners.AndroidJUnit4
import app.api.error.ValidationErrorMapper
import app.auth.AuthGraph
import app.personalize.state.AccountField2
import app.schedulers.StateStreams
import app.schedulers.VolumeUnitStream
import app.settings.AccountPreferencesUpdater
import domain.VolumeUnit
import java.util.Locale
import javax.inject.Provider
import localization.Language
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import standin.CloudBackend

/**
 * Profile settings and personalization: the profile update use case against the
 * backend stand-in, signed in.
 */
@RunWith(AndroidJUnit4::class)
class UpdateUserProfileFlowUseCaseTest {

    private lateinit var graph: AuthGraph
    private lateinit var useCase: UpdateUserProfileFlowUseCase

    @Before
    fun setUp() {
        // A fresh backend for each test; the first user is logged in, and that session is what the
        // use case sends with.
        graph = AuthGraph(CloudBackend.start(0))
        graph.backend.addUser("ada@example.com", "correct-horse", "Ada")
        // The second user exists only so that its email is taken.
        graph.backend.addUser("bea@example.com", "other-pass", "Bea")
        graph.login("ada@example.com", "correct-horse", false).blockingAwait()
        // Unconfined runs the use case's coroutines on the calling thread until they suspend, so
        // there is no other thread to wait for.
        val dispatchers = object : StateStreams {
            override val primaryStream = Dispatchers.Unconfined
            override val secondaryStream = Dispatchers.Unconfined
        }
        // The locale provider always yields Locale.UK, which the server later reports as en_GB.
        useCase = UpdateUserProfileFlowUseCase(
            graph.apiPumpService, Provider { Locale.UK }, ValidationErrorMapper(graph.gson), MeltaVelProvider(graph.prefs),
            StoreUserProfileUseCase(AccountPreferencesUpdater(graph.prefs, VolumeUnitStream())),
            SetLanguageUseCase(graph.localizationManager), dispatchers
        )
    }

    @After
    fun tearDown() = graph.backend.stop()

    @Test
    fun aNewNameIsSavedOnTheServerAndOnThePhone() {
        val result = runBlocking { useCase.updateUserData("Ada L", "ada@example.com") }

        assertTrue(result is ValidationResult.Success)
        assertEquals("Ada L", graph.apiPumpService.getUserProfileSingle().blockingGet().data!!.single().customer!!.name)
        assertEquals("Ada L", graph.prefs.getUserName())
    }

    @Test
    fun aTakenEmailIsReportedOnTheEmailFieldAndNothingIsStored() {
        val result = runBlocking { useCase.updateUserData("Ada", "bea@example.com") }

        // A taken email comes back as a field error keyed by EMAIL with the server's message key,
        // not as an exception.
        assertEquals(ValidationResult.FieldError(mapOf(AccountField2.EMAIL to "api.errors.user.email.unique")), result)
        // The phone keeps the old email, because nothing is stored when the server rejects the
        // update.
        assertEquals("ada@example.com", graph.prefs.getEmail())
    }

    @Test
    fun aNewUnitIsSavedOnTheServerAndOnThePhoneAndTheLanguageIsApplied() {
        val result = runBlocking { useCase.updatePersonalizationSettings(Language.ENGLISH, VolumeUnit.OZ) }

        assertTrue(result is ValidationResult.Success)
        val profile = graph.apiPumpService.getUserProfileSingle().blockingGet().data!!.single()
        // en_GB comes from the Locale.UK provider, and units holds the server's label for OZ.
        assertEquals("en_GB", profile.locale)
        assertEquals("fl oz", profile.units)
        assertEquals(VolumeUnit.OZ.value, graph.prefs.getVolumeUnit())
        // The language most recently applied through the localization manager is en.
        assertEquals("en", graph.languages.last())
    }
}
