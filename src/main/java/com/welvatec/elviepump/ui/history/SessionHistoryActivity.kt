/*
 * Shows stored pump sessions in a scrolling list, driven by a presenter through the base
 * activity's MVP plumbing. initBeforeCreate injects dependencies, so the presenter field is filled
 * by the time createPresenter returns it. The presenter reads user input through the observe
 * methods, which forward the adapter's streams. It pushes each new state to render, which updates
 * the adapter's volume unit and list.
 */
package com.welvatec.elviepump.ui.history

import android.os.Bundle
import app.di.SessionHistoryModule
import app.extensions.inflater
import app.menu.MenuTab
import app.pump.ui.HistoryAdapter
import app.ui.binding.NavigationDrawerBinding
import com.welvatec.elviepump.PumpApplication
import com.welvatec.elviepump.feature.session.history.SessionHistoryLayoutManager
import domain.VolumeUnit
import io.reactivex.Observable
import javax.inject.Inject
import localization.LocalizationObservable
import session.model.SessionDetailsData
import sessionhistory.SessionHistoryPresenter
import sessionhistory.SessionHistoryPresenterContract
import sessionhistory.SessionHistoryState
import ui.screen.MvpActivity

/**
 * The side menu's SESSIONS screen: past sessions by day, newest first.
 */
class SessionHistoryActivity :
    MvpActivity<SessionHistoryState, SessionHistoryPresenterContract, SessionHistoryPresenter>(),
    SessionHistoryPresenterContract {

    @Inject
    lateinit var sessionHistoryPresenter: SessionHistoryPresenter

    private lateinit var binding: NavigationDrawerBinding
    private lateinit var historyAdapter: HistoryAdapter

    override fun initBeforeCreate() {
        super.initBeforeCreate()
        // This fills sessionHistoryPresenter, which createPresenter returns. Reading that field
        // before this call throws UninitializedPropertyAccessException.
        PumpApplication.applicationComponent
            .createScanComponent(SessionHistoryModule(this))
            .injectSessionHistory(this)
    }

    override fun getScreenName(): String = "SessionHistory"

    override fun createPresenter(): SessionHistoryPresenter = sessionHistoryPresenter

    override fun createView(): SessionHistoryPresenterContract = this

    override fun getNavigationMode(): MenuTab = MenuTab.SESSIONS

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is the navigation drawer frame; the title, toolbar and list used below are
        // its views.
        binding = NavigationDrawerBinding.inflate(inflater())
        setContentView(binding.root)
        binding.titleText.text = localizedStrings.localize("history.title")
        setSupportActionBar(binding.toolbar)
        // The presenter reads the adapter's event streams from onStart on.
        historyAdapter = HistoryAdapter(LocalizationObservable(localizedStrings), VolumeUnit.ML)
        binding.itemList.layoutManager = SessionHistoryLayoutManager()
        binding.itemList.adapter = historyAdapter
    }

    override fun observeUserSessionId(): Observable<String> = historyAdapter.textEvents

    override fun observeTimestamp(): Observable<Long> = historyAdapter.sessionIdEvents

    /**
     * Each retry request from the list reaches the presenter through the adapter's load-more
     * stream.
     */
    override fun observeRetry(): Observable<Unit> = historyAdapter.loadMoreEvents

    // This screen has no session-details card, unit picker or no-sessions toggle of its own: the
    // unit follows the preference and a session opens its summary.
    override fun observeNoSessionsData(): Observable<Boolean> = Observable.never()

    override fun observeVolumeUnitName(): Observable<String> = Observable.never()

    override fun observeSessionDetailsData(): Observable<SessionDetailsData> = Observable.never()

    /**
     * A state without sessionsListData keeps the list already shown. The unit is set on every
     * render, so volumes redraw in whatever unit the state carries.
     */
    override fun render(viewState: SessionHistoryState) {
        historyAdapter.setVolumeUnit(viewState.volumeUnit)
        viewState.sessionsListData?.let { historyAdapter.submitList(it.list) }
    }
}
