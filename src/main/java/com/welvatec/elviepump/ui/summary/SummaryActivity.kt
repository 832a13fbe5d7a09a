/*
 * Runs the session summary screen: left and right volume pickers, the start time, a total label,
 * and save, delete, switch-side and time-change actions. The observe methods turn clicks, date and
 * time picker events and the session id from the intent into streams for SummaryPresenter,
 * whatever their names suggest. render applies each SummaryViewState back to the views. The
 * session from the latest state is cached in `session` and mutated in place by both rendering and
 * ensureSession. onCreate wires the bindings, translations, lifecycle observers, toolbar, scales
 * and pickers. onNewIntent pushes a fresh session id into the replaying relay.
 */
package com.welvatec.elviepump.ui.summary

import android.content.Intent
import android.os.Bundle
import android.text.format.DateFormat
import android.view.View
import com.welvatec.elviepump.PumpApplication
import com.welvatec.elviepump.data.domain.device.ValnoRo
import com.welvatec.elviepump.util.AppState
import com.welvatec.elviepump.util.DatePickerEvent
import com.welvatec.elviepump.util.DatePickerObservable
import com.welvatec.elviepump.util.ThemedDatePicker
import com.welvatec.elviepump.util.ThemedTimePicker
import com.welvatec.elviepump.util.TimePickerEvent
import com.welvatec.elviepump.util.TimePickerObservable
import com.welvatec.elviepump.util.toAnalyticsEvent
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxrelay2.BehaviorRelay
import app.config.ConfigReader
import app.ui.binding.NavigationDrawerBinding2
import drawer.DrawerActivity
import datetime.DateFormatter
import design.R
import app.di.SummaryModule
import domain.VolumeUnit
import io.reactivex.Observable
import app.menu.MenuTab
import rx.NavigationClicks
import timber.log.Timber
import app.summary.SummaryViewModel
import app.summary.SummaryViewState
import app.summary.applyLeftVolume
import app.summary.applyRightVolume
import app.summary.formatVolumeText
import app.summary.isLeftVolumeWithinLimit
import app.summary.isRightVolumeWithinLimit
import milk.volume.MilkVolume
import milk.volume.UiMIlkVolume
import milk.volume.VolumeScales
import javax.inject.Inject

class SummaryActivity : DrawerActivity<SummaryViewModel, SummaryPresenter>(), SummaryViewModel {

    @Inject
    lateinit var summaryPresenter: SummaryPresenter

    @Inject
    lateinit var configuration: ConfigReader

    @Inject
    internal lateinit var volumeTypeFactory: VolumeScales

    /**
     * Null until a state carrying userSessionData is rendered. After that it holds the same
     * object, which updateVolumeViews and ensureSession mutate rather than copy.
     */
    private var session: UserSessionUiData? = null

    /**
     * Used whenever the intent has no user_session_id extra, or that extra is an empty string.
     */
    private val defaultUserSessionId: String = "-1"
    private val datePicker = ThemedDatePicker()
    private val timePicker = ThemedTimePicker()

    /**
     * Both publishers wrap their picker. They are handed to the pickers when a picker is
     * initialised, and are exposed to the presenter through observeSessionTimes and
     * observeVolumeUnits.
     */
    private val datePickerPublisher = DatePickerObservable(datePicker)
    private val timePickerPublisher = TimePickerObservable(timePicker)
    /**
     * Lazy, so inflation uses layoutInflater only after the activity is attached. The first access
     * happens in onCreate.
     */
    private val binding by lazy { NavigationDrawerBinding2.inflate(layoutInflater) }
    /**
     * BehaviorRelay replays the latest id to each new subscriber. It is seeded from the launching
     * intent on first access and updated in onNewIntent.
     */
    private val userSessionIdPublisher by lazy { BehaviorRelay.createDefault(parseSessionId(intent)) }


    override val screenName = "SessionSummary"

    /**
     * The EXTRA_RETURN_HOME flag defaults to false when it is absent.
     */
    override fun createPresenter(): SummaryPresenter = summaryPresenter.apply { setLaunchedFromSetup(intent.getBooleanExtra("EXTRA_RETURN_HOME", false)) }

    private fun applyTranslations() {

        binding.contentBinding.apply {
            leftLabel.text = localizedStrings.localize("session_finish.title")
            secondText.text = localizedStrings.localize("session_edit.delete")
            leftValue.text = localizedStrings.localize("generic.started_time")
            rightLabel.text = localizedStrings.localize("generic.volume")
            centerLabel.text = localizedStrings.localize("generic.total")
        }

        // Sets the state that observeSummaryState later reads back from currentState to pick the
        // analytics event.
        binding.actionButton.setState(AppState.SUMMARY_SAVE, localizedStrings)

        binding.contentBinding.labelView.text = localizedStrings.localize("generic.side_indicator_left")
        binding.contentBinding.valueText.text = localizedStrings.localize("generic.side_indicator_right")
    }

    override fun setupScreen() {
        PumpApplication.applicationComponent.createTimerComponent(SummaryModule(this)).injectSummary(this)
    }

    override val navigationState = MenuTab.NONE

    // User Intents
    override fun observeSessionData(): Observable<UiMIlkVolume> =
        binding.contentBinding.leftVolumeControl.uiMIlkVolumeRelay

    /**
     * Emits from the right volume control's relay, while observeSessionData draws on the left one.
     */
    override fun observeSessionVolumes(): Observable<UiMIlkVolume> {
        return binding.contentBinding.rightVolumeControl.uiMIlkVolumeRelay
    }

    /**
     * Emits time picker events, not unit changes.
     */
    override fun observeVolumeUnits(): Observable<TimePickerEvent> {
        return timePickerPublisher
    }

    /**
     * Delete clicks. Each click sends the cached session id, or "" before any session has been
     * rendered. The id is paired with the localized confirmation texts, keyed by their
     * localization keys.
     */
    override fun observeLocales(): Observable<Pair<String, Map<String, String>>> {
        return RxView.clicks(binding.contentBinding.secondText)
            .map { session?.userSessionId ?: "" }
            .map { userSessionId ->
                userSessionId to mapOf(
                    "session_finish.button_delete" to localizedStrings.localize("session_finish.button_delete"),
                    "session_edit.alert.delete.message" to localizedStrings.localize("session_edit.alert.delete.message"),
                    "session_edit.alert.delete.yes" to localizedStrings.localize("session_edit.alert.delete.yes"),
                    "session_edit.alert.delete.no" to localizedStrings.localize("session_edit.alert.delete.no")
                )
            }
    }

    /**
     * Save clicks. Each click logs the button's current state as an analytics event. It then emits
     * the cached session with the picker volumes written in, or UserSessionUiData.EMPTY if no
     * session has been rendered yet.
     */
    override fun observeSummaryState(): Observable<UserSessionUiData> =
        RxView.clicks(binding.actionButton)
            .map { binding.actionButton.currentState }
            .doOnNext { summaryState -> analytics.logEvent(summaryState.toAnalyticsEvent()) }
            .map { _ -> ensureSession(session) }

    /**
     * Emits session ids from the intent relay: "-1" when absent, with later ids coming from
     * onNewIntent.
     */
    override fun observeErrors(): Observable<String> = userSessionIdPublisher

    /**
     * Switch-side clicks emit the current left and right control volumes as a pair, captured at
     * click time.
     */
    override fun observeUnitPairs(): Observable<Pair<MilkVolume, MilkVolume>> =
        RxView.clicks(binding.contentBinding.button)
            .map { Pair(binding.contentBinding.leftVolumeControl.volume, binding.contentBinding.rightVolumeControl.volume) }
            .doOnNext { analytics.logEvent("summary_change_side") }

    override fun observeSessionTimes(): Observable<DatePickerEvent> = datePickerPublisher

    override fun observeSaveClicks(): Observable<Any> = RxView.clicks(binding.contentBinding.firstText)
        .doOnNext { analytics.logEvent("summary_change_time") }

    // Render
    override fun render(viewState: SummaryViewState) {
        // Order matters here. Units are applied first so that later setVolume calls use the new
        // unit. storeSession hides progress and re-enables the button, then updateProgressState
        // can disable it again when inProgress is true, and an error last of all re-enables it.
        with(viewState) {
            updateVolumeUnits(viewState)
            showDatePickerIfNeeded(viewState)
            showTimePickerIfNeeded(viewState)

            userSessionData?.let { renderSessionTime(it) }
            storeSession(viewState)

            renderSessionData(viewState)
            updateProgressState(viewState)
            showErrorIfAny(viewState)
        }
    }

    override fun observeEditClicks(): Observable<Any> {
        // Toolbar navigation (back arrow) clicks.
        return NavigationClicks.navigationClicks(binding.toolbar)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        applyTranslations()

        // Both volume controls follow the activity lifecycle. They are unregistered in onDestroy
        // before super.onDestroy.
        lifecycle.addObserver(binding.contentBinding.leftVolumeControl)
        lifecycle.addObserver(binding.contentBinding.rightVolumeControl)

        with(binding.contentBinding) {
            leftVolumeControl.setAnalytics(analytics)
            rightVolumeControl.setAnalytics(analytics)
        }

        setupToolbar()
        bindVolumeTypes()
        attachPickerListeners()
    }

    override fun onDestroy() {
        lifecycle.removeObserver(binding.contentBinding.leftVolumeControl)
        lifecycle.removeObserver(binding.contentBinding.rightVolumeControl)
        super.onDestroy()
    }


    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later reads of `intent` see the new launch, not the original one.
        setIntent(intent)
        // Pushes the new id, or "-1", to current subscribers of observeErrors.
        userSessionIdPublisher.accept(parseSessionId(intent))
    }

    /**
     * Writes the current picker volumes into the stored session, with the unit taken from the left
     * control only. This mutates the stored session rather than a copy. With no session yet,
     * UserSessionUiData.EMPTY goes out instead.
     */
    private fun ensureSession(session: UserSessionUiData?): UserSessionUiData {
        return session?.apply {
            val left = binding.contentBinding.leftVolumeControl.volume
            val right = binding.contentBinding.rightVolumeControl.volume
            volumeLeftPicker = left.currentVolume
            volumeRightPicker = right.currentVolume
            volumeUnit = left.volumeUnit
        } ?: UserSessionUiData.EMPTY
    }

    /**
     * The arrival of session data is treated as the end of loading: progress is hidden and the
     * save button re-enabled. A state without session data leaves `session` and the button
     * unchanged.
     */
    private fun storeSession(viewState: SummaryViewState) {
        viewState.userSessionData?.let {
            session = it
            with(binding.actionButton) {
                setProgressVisibility(View.GONE)
                setButtonEnable(true)
            }
        }
    }

    private fun setupToolbar() {
        binding.toolbar.setNavigationIcon(R.drawable.ic_back_arrow)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
        }
    }

    /**
     * For example, an extra of "abc" yields "abc", while a missing or empty extra yields "-1". The
     * non-null assertion relies on hasSessionIdExtra having confirmed a non-empty value.
     */
    private fun parseSessionId(intent: Intent): String {
        return if (hasSessionIdExtra(intent)) {
            intent.getStringExtra("user_session_id")!!
        } else {
            defaultUserSessionId
        }
    }

    /**
     * A present but empty extra counts the same as a missing one.
     */
    private fun hasSessionIdExtra(intent: Intent) =
        intent.hasExtra("user_session_id")
                && intent.getStringExtra("user_session_id")!!.isNotEmpty()

    /**
     * Both controls share the single injected VolumeScales instance.
     */
    private fun bindVolumeTypes() {
        val leftBinding = binding.contentBinding.leftVolumeControl
        leftBinding.setVolumeType(volumeTypeFactory)

        val rightBinding = binding.contentBinding.rightVolumeControl
        rightBinding.setVolumeType(volumeTypeFactory)
    }

    private fun attachPickerListeners() {
        datePicker.setupDatePicker(this)
        timePicker.setupTimePicker(this)
    }

    /**
     * A state with showTimePicker set must also carry userSessionData, or the non-null assertion
     * throws. The picker is seeded with the session's start time and UTC offset.
     */
    private fun showTimePickerIfNeeded(viewState: SummaryViewState) {
        if (viewState.showTimePicker) {
            viewState.userSessionData!!.apply {
                timePicker.initializeTime(startedAtInSeconds, utcOffset, timePickerPublisher, this@SummaryActivity)
            }
            showTimePicker()
        }
    }

    /**
     * Same precondition as the time picker. The date picker also receives the state's locales.
     */
    private fun showDatePickerIfNeeded(viewState: SummaryViewState) {
        if (viewState.showDatePicker) {
            viewState.userSessionData!!.apply {
                datePicker.initializeDate(startedAtInSeconds, utcOffset, datePickerPublisher, viewState.locales)
            }
            showDatePicker()
        }
    }

    /**
     * Only ever turns progress on. Turning it off is left to storeSession and showErrorIfAny.
     */
    private fun updateProgressState(viewState: SummaryViewState) {
        if (viewState.inProgress == true) {
            with(binding.actionButton) {
                setProgressVisibility(View.VISIBLE)
                setButtonEnable(false)
            }
        }
    }

    /**
     * isAdded guards this instance, and the tag lookup guards a same-tagged fragment, for example
     * one restored after recreation. showNow commits synchronously, so a repeated render does not
     * add the dialog twice.
     */
    private fun showDatePicker() {
        if (!datePicker.isAdded && supportFragmentManager.findFragmentByTag("DatePicker") == null) {
            datePicker.showNow(supportFragmentManager, "DatePicker")
        }
    }

    /**
     * Errors are only logged, and the button is restored so the user can retry. Nothing is shown
     * on screen.
     */
    private fun showErrorIfAny(viewState: SummaryViewState) {
        viewState.error?.let {
            Timber.e("SummaryError $it")
            with(binding.actionButton) {
                setProgressVisibility(View.GONE)
                setButtonEnable(true)
            }
        }
    }

    private fun showTimePicker() {
        if (!timePicker.isAdded && supportFragmentManager.findFragmentByTag("TimePicker") == null) {
            timePicker.showNow(supportFragmentManager, "TimePicker")
        }
    }

    /**
     * For edited states, the applyLeftVolume and applyRightVolume extensions run on the state
     * before the shared summary rendering.
     */
    private fun renderSessionData(viewState: SummaryViewState) {
        with(viewState) {
            if (!edited) {
                renderSummary(viewState)
            } else {
                viewState.applyLeftVolume()
                viewState.applyRightVolume()
                renderSummary(viewState)
            }
        }
    }

    /**
     * Labels come first. When a side's isWithinLimit check returns true, that control is set to
     * its configured scale maximum. updateVolumeViews then runs last, so a non-null picker volume
     * overrides that maximum.
     */
    private fun renderSummary(viewState: SummaryViewState) {
        with(viewState) {
            updateSideLabels(viewState)
            if (hasSideChanged(ValnoRo.LEFT, viewState)) {
                setMaxScale(ValnoRo.LEFT, viewState)
            }
            if (hasSideChanged(ValnoRo.RIGHT, viewState)) {
                setMaxScale(ValnoRo.RIGHT, viewState)
            }
            updateVolumeViews(viewState)
        }
    }

    /**
     * A null picker volume leaves both the control and the cached session untouched for that side.
     * Otherwise the value goes into the session and the control, and the control's buttons are
     * enabled or disabled for it.
     */
    private fun updateVolumeViews(viewState: SummaryViewState) {
        viewState.leftPickerVolume?.let {
            session?.volumeLeftPicker = it
            with(binding.contentBinding.leftVolumeControl) {
                setVolume(it, viewState.unit)
                updateButtonsEnabled(it)
            }
        }
        viewState.rightPickerVolume?.let {
            session?.volumeRightPicker = it
            with(binding.contentBinding.rightVolumeControl) {
                setVolume(it, viewState.unit)
                updateButtonsEnabled(it)
            }
        }
    }

    private fun updateSideLabels(viewState: SummaryViewState) {
        binding.contentBinding.centerValue.text = viewState.formatVolumeText()
        binding.contentBinding.rightValue.text = getVolumeUnitLabel(viewState)
    }

    /**
     * This when is an exhaustive expression over VolumeUnit, so adding a unit fails compilation
     * until a label is added here.
     */
    private fun getVolumeUnitLabel(viewState: SummaryViewState): String {
        return when (viewState.unit) {
            VolumeUnit.ML -> localizedStrings.localize("generic.units.milliliters")
            VolumeUnit.OZ -> localizedStrings.localize("generic.units.ounces")
        }
    }

    /**
     * ValnoRo values other than LEFT and RIGHT do nothing.
     */
    private fun setMaxScale(side: ValnoRo, viewState: SummaryViewState) {
        when (side) {
            ValnoRo.LEFT -> setLeftMaxScale(viewState)
            ValnoRo.RIGHT -> setRightMaxScale(viewState)
            else -> return
        }
    }

    /**
     * Despite its name, this returns the within-limit check for the side. Any other side gives
     * false.
     */
    private fun hasSideChanged(side: ValnoRo, viewState: SummaryViewState): Boolean {
        return when (side) {
            ValnoRo.LEFT -> viewState.isLeftVolumeWithinLimit(configuration)
            ValnoRo.RIGHT -> viewState.isRightVolumeWithinLimit(configuration)
            else -> false
        }
    }

    /**
     * The maximum comes from configuration per unit: bottle_scale.ml.max for ML, and
     * bottle_scale.oz.max otherwise. It is passed with the third flag set to true.
     */
    private fun setRightMaxScale(viewState: SummaryViewState) {
        if (viewState.unit == VolumeUnit.ML) {
            binding.contentBinding.rightVolumeControl.setVolume(configuration.getDouble("bottle_scale.ml.max"), viewState.unit, true)
        } else {
            binding.contentBinding.rightVolumeControl.setVolume(configuration.getDouble("bottle_scale.oz.max"), viewState.unit, true)
        }
    }

    private fun setLeftMaxScale(viewState: SummaryViewState) {
        if (viewState.unit == VolumeUnit.ML) {
            binding.contentBinding.leftVolumeControl.setVolume(configuration.getDouble("bottle_scale.ml.max"), viewState.unit, true)
        } else {
            binding.contentBinding.leftVolumeControl.setVolume(configuration.getDouble("bottle_scale.oz.max"), viewState.unit, true)
        }
    }


    /**
     * Formats the start seconds in the session's own UTC offset, using the app language's locale
     * and the device's 24-hour setting.
     */
    private fun renderSessionTime(userSession: UserSessionUiData) {
        binding.contentBinding.firstText.text = DateFormatter.formatInZone(
            userSession.startedAtInSeconds,
            userSession.utcOffset,
            localizedStrings.language().locale,
            DateFormat.is24HourFormat(this))
    }

    /**
     * Each control is touched only when its unit differs from the state's. For example, a left
     * control in ML with a state in OZ is switched to OZ and, if leftPickerVolume is non-null,
     * re-set to that volume in OZ with the flag set to true.
     */
    private fun updateVolumeUnits(viewState: SummaryViewState) {
        with(binding.contentBinding.leftVolumeControl) {
            if (getVolumeUnit() != viewState.unit) {
                setVolumeUnit(viewState.unit)
                viewState.leftPickerVolume?.let {
                    setVolume(it, viewState.unit, true)
                }
            }
        }
        with(binding.contentBinding.rightVolumeControl) {
            if (getVolumeUnit() != viewState.unit) {
                setVolumeUnit(viewState.unit)
                viewState.rightPickerVolume?.let {
                    setVolume(it, viewState.unit, true)
                }
            }
        }
    }
}
