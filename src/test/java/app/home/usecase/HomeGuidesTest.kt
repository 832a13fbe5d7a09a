/*
 * Runs GetGuidesUseCase over a real database and over preferences kept in one shared-preferences
 * file, changing those preferences between calls. The first call has only the onboarding pick, the
 * next adds a last connected pump, and the last adds a refresh token with a new pick. Each call
 * runs through runBlocking and only the returned guide sections are compared, so the three states
 * build on one another in order.
 */
package app.home.usecase

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.devices.selection.HasPumaDevicesInRegion
import app.di.database.DatabaseModule
import app.di2.ProductListUseCase
import app.di2.RegionProvider
import app.guides.ConnectLinkTiles
import app.guides.HomeLinkTiles
import app.guides.LimaGuidesSection
import app.guides.PumaGuidesSection
import app.sessions.SessionsRepository
import app.settings.KnownPumpsPreferences
import app.settings.PreferenceMigration
import app.settings.ProductPreferences
import app.settings.PumpPreferences
import com.google.gson.Gson
import com.welvatec.elviepump.data.domain.device.ProductType
import com.welvatec.elviepump.data.domain.device.PumpInfo
import com.welvatec.elviepump.data.domain.device.SolvaVo
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import preferences.PreferenceStoreImpl
import settings.providers.PreferenceBooleanProvider
import java.lang.reflect.Proxy

/**
 * The home screen's guides follow the product: signed out, the product picked in onboarding until
 * a pump has been connected, then the connected pump's product; signed in with no pump and no
 * session yet, the setup guides of the picked product.
 */
@RunWith(AndroidJUnit4::class)
class HomeGuidesTest {

    @Test
    fun guidesFollowThePickedThenTheConnectedProduct() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val db = DatabaseModule(context).providePumpDatabase()
        val store = PreferenceStoreImpl(context.getSharedPreferences("home-guides", Context.MODE_PRIVATE))
        val gson = Gson()
        val analytics = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(analytics.tracking.AnalyticsTracker::class.java)) { _, _, _ -> null }
        val products = ProductPreferences(gson, store, analytics as analytics.tracking.AnalyticsTracker)
        val preferences = PumpPreferences(store, store, KnownPumpsPreferences(gson, store), products, gson, PreferenceMigration())
        // LastConnectedPumpModelProvider gets the same products instance that preferences was
        // built with.
        val getGuides = GetGuidesUseCase(
            SessionsRepository(db.pumpErrorDao(), db.cloudSessionDao(), db.descriptorDao(), db),
            preferences,
            HasPumaDevicesInRegion(RegionProvider(context), ProductListUseCase()),
            LastConnectedPumpModelProvider(preferences, products),
            PreferenceBooleanProvider(preferences)
        )

        // Nothing has been connected yet, so the onboarding pick decides.
        preferences.setOnboardingDeviceSelected(ProductType.LIMA)
        // Signed out with Lima picked gives the Lima guides alone, with no link tiles.
        assertEquals(listOf(LimaGuidesSection), runBlocking { getGuides() }.guidesSections)

        preferences.setLastConnectedDevice(PumpInfo("00:11:22:33:44:55", "Pump", SolvaVo.PUMA))
        // Once a Puma pump has been connected, its product replaces the Lima pick and
        // HomeLinkTiles follow.
        assertEquals(listOf(PumaGuidesSection, HomeLinkTiles), runBlocking { getGuides() }.guidesSections)

        preferences.setRefreshToken("refresh")
        preferences.setOnboardingDeviceSelected(ProductType.PUMA)
        // With a refresh token and Puma picked, the Puma guides come with ConnectLinkTiles in
        // place of HomeLinkTiles, while the database still holds no session.
        assertEquals(listOf(PumaGuidesSection, ConnectLinkTiles), runBlocking { getGuides() }.guidesSections)
    }
}
