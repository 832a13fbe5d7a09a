/*
 * Hosts the live-control screen as the view for ControlsPresenter. It exposes start events,
 * concave-view clicks and toolbar navigation clicks as observables, and redraws from each
 * ControlsViewState passed to render. Dependencies come from the app component extended with a
 * ControlsModule bound to this activity. The lazily created binding is shared by onCreate, the
 * click getters and render.
 */
package com.welvatec.elviepump.ui.livecontrol

import android.os.Bundle
import android.widget.Toast
import base.BaseActivity
import bk.b_2
import bk.c_2
import com.welvatec.elviepump.PumpApplication
import com.welvatec.elviepump.R
import com.welvatec.elviepump.util.ConcaveState
import com.welvatec.elviepump.util.toAnalyticsEvent
import com.jakewharton.rxbinding2.support.v7.widget.RxToolbar
import controls.ControlsPresenter
import controls.ControlsView
import controls.ControlsViewState
import controls.renderConcaveView
import controls.renderFragment
import databinding.ActivityControlsBinding
import di.ControlsModule
import io.reactivex.Observable
import javax.inject.Inject
import mvp.MvpView
import screens.AnalyticsScreen
import tracking.AnalyticsTracker

class ControlsActivity : BaseActivity(), ControlsView {

    override val containerName: String
        get() = "container_controls"

    /**
     * Runs at construction, so the analytics screen is set before any lifecycle callback.
     */
    init {
        setAnalyticsScreen(AnalyticsScreen.CONTROL)
    }

    @Inject
    lateinit var controlsPresenter: ControlsPresenter
    @Inject
    lateinit var analyticsTracker: AnalyticsTracker
    private val resumeSubject: c_2<Boolean> = c_2.h()
    private val startSubject: b_2<Unit> = b_2.i(Unit)

    /**
     * Because it is lazy, the first access (setContentView in onCreate) inflates the views and
     * every later access reuses them.
     */
    private val binding by lazy { ActivityControlsBinding.inflate(layoutInflater) }

    override val startEvents: Observable<Unit>
        get() = startSubject

    /**
     * Each access builds a new chain, so every subscriber logs its own analytics event for each
     * click before passing the state on.
     */
    override val concaveClicks: Observable<ConcaveState>
        get() = binding.concaveView.onClick()
            .doOnNext { analytics.logEvent(it.toAnalyticsEvent()) }

    override val navigationClicks: Observable<Any>
        get() = RxToolbar.navigationClicks(binding.toolbar)

    override val presenter: ControlsPresenter
        get() = controlsPresenter

    val controlsView: ControlsView
        get() = this

    override val view: MvpView
        get() = controlsView

    override fun injectDependencies() {
        PumpApplication.appComponent.plus(ControlsModule(this)).inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupToolbar(binding.toolbar, R.drawable.ic_help_24dp)
    }

    override fun onResume() {
        super.onResume()
        resumeSubject.b(true)
    }

    override fun onStart() {
        super.onStart()
        // Passes Unit to startSubject.b on every start, not only the first.
        startSubject.b(Unit)
    }

    override fun initViews() {
        binding.toolbarTitle.text = localization["control_status.navigation_control"]
        binding.concaveView.showStateLocalized(ConcaveState.LIVE_CONTROL_FINISH, localization)
    }

    override fun render(viewState: ControlsViewState) = with(binding) {
        renderConcaveView(viewState, concaveView, localization)
        renderFragment(viewState, supportFragmentManager, R.id.fragmentContainer)
        // The two flags are checked independently; if both are set, progress ends up off because
        // hideProgress is applied second.
        if (viewState.showProgress) {
            concaveView.setProgressState(true)
        }

        if (viewState.hideProgress) {
            concaveView.setProgressState(false)
        }

        // A non-null error turns progress off after either flag above and shows a short localized
        // toast.
        if (viewState.error != null) {
            concaveView.setProgressState(false)
            Toast.makeText(this@ControlsActivity, localization["session_finish.retrieval_failed"], Toast.LENGTH_SHORT).show()
        }
    }
}
