/*
 * Wires each onboarding view model with real preferences, parsers and use cases, collects its
 * effects, dispatches the events a user would send and idles the main looper before asserting.
 * Each effect is then turned by hand into the matching generated navigation action, on a
 * NavController whose fragment destinations need no fragments. The arguments of the new back-stack
 * entry feed the next view model. The home-menu use case, the preferences and the localization are
 * built once per test instance and shared by every screen.
 */
package app.onboarding.selector

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.Navigator
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.chapter.ChapterAction
import app.chapter.ChapterEvent
import app.chapterinfo.ChapterItemMapper
import app.config.ConfigReader
import app.device.select.SelectableDevice
import app.devices.selection.SelectDeviceUseCase
import app.di.database.DatabaseModule
import app.di2.ProductListUseCase
import app.di2.RegionProvider
import app.factories.OnboardingDeviceTypes
import app.factories.TordanixDevicesToUpdate
import app.factories.TordanixProfileUpdater
import app.inject.onboarding.OnboardingEndFragmentArgs
import app.inject.onboarding.OnboardingEndViewModel
import app.insights.usecase.HomeMenuItemsUseCase
import app.insights.usecase.InsightsAvailableUseCase
import app.insights.usecase.UserLoggedStreamUseCase
import app.onboarding.chapter.ChapterContentParser
import app.onboarding.chapter.chapterAt
import app.onboarding2.OnboardingEvent
import app.onboarding2.ScreenAction
import app.onboarding3.IntroductionFragmentArgs
import app.onboarding3.IntroductionViewModel
import app.settings.KnownPumpsPreferences
import app.settings.PreferenceMigration
import app.settings.ProductPreferences
import app.settings.PumpPreferences
import app.state.Store
import app.text2.AccessoriesUrl
import app.text2.FamilyGuideRouter
import app.text2.GuideFactory
import app.text2.LimaFamilyGuides
import app.text2.PumaFamilyGuides
import app.tordanix.update.UpdateTordanixFromOnboardingInBackgroundUseCase
import app.viewmodel2.ChapterContentMapper
import app.viewmodel2.MarkOnboardingDone
import com.google.gson.Gson
import com.welvatec.elviepump.R
import com.welvatec.elviepump.data.domain.device.ProductType
import com.welvatec.elviepump.data.domain.onboarding.PumaChapterType
import com.welvatec.elviepump.feature.onboarding.introduction.IntroductionFragmentDirections
import com.welvatec.elviepump.feature.onboarding.selector.DeviceSelectorDirections
import com.welvatec.elviepump.feature.onboarding.start.StartFragmentDirections
import com.welvatec.elviepump.feature.onboarding.step.StepFragmentDirections
import com.welvatec.elviepump.remote.service.ApiPumpService
import com.welvatec.elviepump.util.SchedulerProvider
import deviceselector.DeviceSelectorEvent
import feature.onboarding.step.StepFragmentArgs
import feature.onboarding.step.StepViewModel
import introduction.state.IntroductionAction
import introduction.state.IntroductionEvent
import io.reactivex.Completable
import io.reactivex.Observable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import localization.Language
import localization.Localization
import localization.LocalizationManager
import onboarding.start.StartFragmentArgs
import onboarding.start.StartViewModel
import onboarding2.Event
import onboarding2.UiEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import preferences.PreferenceStoreImpl
import java.lang.reflect.Proxy
import deviceselector.OnboardingEvent as SelectorEffect
import app.injection.domain.ShouldUpdatePumps
import app.upgrade.AreUpgradeConditionsMetUseCase

/**
 * A PUMA guide walked as the onboarding screens join it: the product selector's view model, the
 * introduction, the chapter list, the step screen and the end screen, each screen's effect turned
 * into its navigation action on the onboarding graph and the arguments read back by the next one.
 */
@RunWith(AndroidJUnit4::class)
class GuideWalkTest {

    /** Stands in for the fragment navigator: the graph's destinations without fragments. */
    @Navigator.Name("fragment")
    class DestinationNavigator : Navigator<NavDestination>() {
        /**
         * Graph entries tagged as fragments are inflated into plain destinations by this
         * navigator, which is matched through the name above, so navigating only moves the back
         * stack.
         */
        override fun createDestination() = NavDestination(this)
    }

    private val context = ApplicationProvider.getApplicationContext<Application>()

    private val localizationManager = object : LocalizationManager {
        override fun localization() = object : Localization {
            // Returns the id itself, so the titles asserted below are localization keys.
            override fun localize(id: String) = id
            override fun language() = Language.ENGLISH
        }

        override fun changeLanguage(localizationId: String) = Completable.complete()
    }

    private val config = object : ConfigReader {
        // Every string is a URL built from its id; the numeric and list getters give zero or
        // empty.
        override fun getString(id: String) = "https://care.example/$id"
        override fun getStringList(id: String) = emptyList<String>()
        override fun getLong(id: String) = 0L
        override fun getDouble(id: String) = 0.0
        override fun getInt(id: String) = 0
    }

    /**
     * Backed by the "guide-walk" preferences file: the selector writes the chosen product here and
     * the end screen marks onboarding as shown here.
     */
    private val preferences = PreferenceStoreImpl(context.getSharedPreferences("guide-walk", Context.MODE_PRIVATE)).let { store ->
        val gson = Gson()
        val analytics = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(analytics.tracking.AnalyticsTracker::class.java)) { _, _, _ -> null }
        PumpPreferences(store, store, KnownPumpsPreferences(gson, store),
            ProductPreferences(gson, store, analytics as analytics.tracking.AnalyticsTracker), gson, PreferenceMigration())
    }

    private val schedulers = SchedulerProvider()

    /**
     * One home-menu use case shared by every view model in the walk; with NoUpgrade on both sides,
     * no pump asks for an update.
     */
    private val menu = HomeMenuItemsUseCase(
        ShouldUpdatePumps(NoUpgrade, NoUpgrade),
        UserLoggedStreamUseCase(preferences, schedulers),
        InsightsAvailableUseCase(preferences, DatabaseModule(context).providePumpDatabase().cloudSessionDao())
    )

    /**
     * Main.immediate runs the launch body at once when the caller is already on the main thread,
     * so collection begins before the first dispatch.
     */
    private val effectScope = CoroutineScope(Dispatchers.Main.immediate)

    /**
     * Returns a list that fills as the store emits effects; read it only after idle(), so that
     * queued effects have arrived.
     */
    private fun <EF> Store<*, *, EF>.effectsSeen(): List<EF> {
        val seen = mutableListOf<EF>()
        effectScope.launch { effects.collect { seen += it } }
        return seen
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun pumaGuideIsWalkedFromTheProductSelectorToTheEnd() {
        // The navigator must be added before setGraph, which inflates the graph's fragment entries
        // through it.
        val nav = NavController(context).apply {
            navigatorProvider.addNavigator(DestinationNavigator())
            setGraph(R.xml.onboarding_navigation)
        }
        // The graph starts on the device selector.
        assertEquals(R.id.device_selector_fragment, nav.currentDestination?.id)

        // product selector: Puma picked, wake-up page confirmed
        val api = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ApiPumpService::class.java)) { _, _, _ -> null } as ApiPumpService
        val selector = DeviceSelectorViewModel(
            SelectDeviceUseCase(
                preferences,
                UpdateTordanixFromOnboardingInBackgroundUseCase(
                    OnboardingDeviceTypes(preferences, TordanixDevicesToUpdate(preferences)),
                    TordanixProfileUpdater(api, schedulers, preferences),
                    effectScope, Dispatchers.Unconfined
                ),
                settings.providers.PreferenceBooleanProvider(preferences)
            ),
            RegionProvider(context), ProductListUseCase(), MarkOnboardingDone(preferences)
        )
        val selectorEffects = selector.processor.effectsSeen()
        // Together, the pick, back and close must yield exactly one effect: single() below fails
        // on none and on more than one.
        selector.processor.dispatch(DeviceSelectorEvent.DeviceClicked(SelectableDevice.Puma))
        selector.processor.dispatch(DeviceSelectorEvent.BackPressed)
        selector.processor.dispatch(DeviceSelectorEvent.CloseRequested)
        idle()
        // The pick is saved to the preferences.
        assertEquals(ProductType.PUMA, preferences.getOnboardingDeviceSelected())
        val open = selectorEffects.single() as SelectorEffect.OpenOnboarding
        // The effect's product type becomes the introduction's argument, which is read back from
        // the new back-stack entry.
        nav.navigate(DeviceSelectorDirections.toIntroduction(open.productType))
        assertEquals(R.id.introduction_fragment, nav.currentDestination?.id)
        val product = IntroductionFragmentArgs.fromBundle(nav.currentBackStackEntry!!.arguments!!).productType
        assertEquals(ProductType.PUMA, product)

        // introduction: its title names the product; continue closes it towards the chapter list
        val introduction = IntroductionViewModel(menu)
        val introductionEffects = introduction.processor.effectsSeen()
        // Init with the product, then start.
        introduction.processor.dispatch(IntroductionEvent.InitEvent(product), IntroductionEvent.Start)
        idle()
        // The header title is the generic pump key for PUMA.
        assertEquals("generic.pump_device", introduction.processor.state.value.headerTitleRes)
        // Close is the only effect.
        assertEquals(listOf(IntroductionAction.Close), introductionEffects)
        nav.navigate(IntroductionFragmentDirections.actionToStartFragment(product))
        assertEquals(R.id.start_fragment, nav.currentDestination?.id)
        val startArgs = StartFragmentArgs.fromBundle(nav.currentBackStackEntry!!.arguments!!)

        // chapter list: the first chapter's page, its start button opens the steps
        val start = StartViewModel(menu, ChapterItemMapper(localizationManager, ChapterContentParser()))
        val startEffects = start.processor.effectsSeen()
        // The chapter index and product from the arguments pick the first page, and Refresh then
        // renders it.
        start.processor.dispatch(ChapterEvent.LoadInitialChapter(startArgs.chapterIndex, startArgs.productType.solvaVo), ChapterEvent.Refresh)
        idle()
        assertEquals("onboarding1.title", start.processor.state.value.content.titleKey)
        // in is used because the list may hold other effects besides Back.
        assertTrue(ChapterAction.Back in startEffects)
        // The same index and product resolve to the chapter handed to the step screen.
        val chapter = chapterAt(startArgs.chapterIndex, startArgs.productType.solvaVo)
        assertEquals(PumaChapterType.SIZING_AND_ALIGNMENT, chapter)
        nav.navigate(StartFragmentDirections.actionToStepFragment(chapter, startArgs.productType, startArgs.singleChapter))
        assertEquals(R.id.step_fragment, nav.currentDestination?.id)
        val stepArgs = StepFragmentArgs.fromBundle(nav.currentBackStackEntry!!.arguments!!)

        // steps: the guide is loaded and a swipe past the last page confirms the chapter
        val factory = GuideFactory(localizationManager, ChapterContentParser())
        // The router holds both families' guides, built from one factory; the accessories link
        // comes from config.
        val step = StepViewModel(menu, FamilyGuideRouter(PumaFamilyGuides(factory), LimaFamilyGuides(factory)), AccessoriesUrl(config))
        val stepEffects = step.processor.effectsSeen()
        // Init picks the guide for the chapter and the product, and Restart loads it from the
        // start.
        step.processor.dispatch(Event.InitEvent(stepArgs.chapter, stepArgs.productType), Event.Restart)
        idle()
        assertTrue(step.processor.state.value.guide.steps.isNotEmpty())
        // Confirm is among the effects once the steps have been walked.
        assertTrue(UiEvent.Confirm in stepEffects)
        // The end screen gets the product, the 0 passed here and the single-chapter flag.
        nav.navigate(StepFragmentDirections.actionToEndFragment(stepArgs.productType, 0, stepArgs.singleChapter))
        assertEquals(R.id.end_fragment, nav.currentDestination?.id)
        val endArgs = OnboardingEndFragmentArgs.fromBundle(nav.currentBackStackEntry!!.arguments!!)

        // end: the first chapter moves on to the next one; finishing the last chapter ends the guide
        val end = OnboardingEndViewModel(menu, ChapterContentMapper(localizationManager, config, ChapterContentParser()), MarkOnboardingDone(preferences))
        val endEffects = end.processor.effectsSeen()
        // The end screen resolves its chapter from its arguments the same way the chapter list
        // did.
        end.processor.dispatch(OnboardingEvent.Init(chapterAt(endArgs.chapterIndex, endArgs.productType.solvaVo), endArgs.singleChapter))
        idle()
        // The first chapter is not the last one.
        assertFalse(end.processor.state.value.lastChapter)
        // Finishing a chapter that is not the last closes the screen and leaves onboarding
        // unmarked.
        end.processor.dispatch(OnboardingEvent.FinishClicked(chapter, end.processor.state.value.lastChapter))
        idle()
        assertTrue(ScreenAction.Close in endEffects)
        assertFalse(preferences.isOnboardingShown())

        // EXPRESSING is initialised directly as the last chapter, without walking to it.
        end.processor.dispatch(OnboardingEvent.Init(PumaChapterType.EXPRESSING, false))
        idle()
        assertTrue(end.processor.state.value.lastChapter)
        // Finishing the last chapter navigates back, and MarkOnboardingDone records onboarding as
        // shown.
        end.processor.dispatch(OnboardingEvent.FinishClicked(PumaChapterType.EXPRESSING, true))
        idle()
        assertTrue(ScreenAction.NavigateBack in endEffects)
        assertTrue(preferences.isOnboardingShown())
    }
}

/** No pump is ready for a firmware upgrade. */
private object NoUpgrade : AreUpgradeConditionsMetUseCase {
    /**
     * Each slot's stream emits a single false, so ShouldUpdatePumps hears from every slot it asks
     * for and yields false.
     */
    override fun observeConditionsMet(limaDeviceSlot: Int): Observable<Boolean> = Observable.just(false)
}
