/*
 * Shows the session insights screen as a list of rows. initBeforeCreate builds the injection
 * component with this activity and fills insightsPresenter, which createPresenter returns; the
 * activity itself is the view. onCreate inflates the layout, sets the title and toolbar, and
 * creates the adapter. Each render turns a view state into rows through InsightsItem.createItems.
 * The presenter gets help clicks from the toolbar's navigation icon and feedback events from the
 * adapter's alert stream.
 */
package com.welvatec.elviepump.ui.insights

import android.graphics.Rect
import android.os.Bundle
import app.di.InsightsModule
import app.extensions.inflater
import app.menu.MenuTab
import app.sidemenu.AlertLayoutIds
import app.sidemenu.DimenIds
import app.ui.binding.NavigationDrawerBinding
import com.welvatec.elviepump.PumpApplication
import insights.emitAlertEvent
import insights.InsightsAlertConfig
import insights.InsightsPresenter
import insights.InsightsView
import insights.InsightsViewState
import insights.SpacingItemDecoration
import io.reactivex.Observable
import javax.inject.Inject
import ui.screen.MvpActivity
import rx.NavigationClicks

class InsightsActivity : MvpActivity<InsightsViewState, InsightsView, InsightsPresenter>(), InsightsView {

  @Inject
  lateinit var insightsPresenter: InsightsPresenter

  private lateinit var binding: NavigationDrawerBinding
  private lateinit var insightsAdapter: InsightsAdapter

  /**
   * Injection fills the lateinit insightsPresenter, so createPresenter throws
   * UninitializedPropertyAccessException if it is called before this has run.
   */
  override fun initBeforeCreate() {
    super.initBeforeCreate()
    PumpApplication.applicationComponent
        .createInsightsComponent(InsightsModule(this))
        .injectInsightsActivity(this)
  }

  override fun getScreenName(): String {
    return "Insights.Summary"
  }

  override fun createPresenter(): InsightsPresenter {
    return insightsPresenter
  }

  override fun createView(): InsightsView {
    return this
  }

  private fun bindTitle() {
    binding.titleText.text = localizedStrings.localize("session_insight.title")
  }

  override fun getNavigationMode(): MenuTab {
    return MenuTab.INSIGHTS
  }

  /**
   * Taps on the toolbar's navigation icon are what the presenter receives as help clicks, even
   * though setupToolbar shows that icon as an up button.
   */
  override fun getHelpClicks(): Observable<Any> {
    return NavigationClicks.navigationClicks(binding.toolbar)
  }

  /**
   * flatMap passes each alert config from the adapter to emitAlertEvent with analytics and merges
   * the results into one stream. insightsAdapter is lateinit, so this must not be called before
   * setupRecyclerView.
   */
  override fun getFeedbackEvents(): Observable<InsightsAlertConfig> {
    return insightsAdapter
        .alertsObservable
        .flatMap { config -> emitAlertEvent(analytics, config) }
  }

  /**
   * Every state replaces the whole item list; nothing is diffed here.
   */
  override fun render(viewState: InsightsViewState) {
    insightsAdapter.setItems(InsightsItem.createItems(viewState, localizedStrings))
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Binding must be set before the setup calls below, and before getHelpClicks or render run,
    // because they all read it.
    binding = NavigationDrawerBinding.inflate(inflater())
    setContentView(binding.root)
    bindTitle()
    setupToolbar()
    setupRecyclerView()
  }

  private fun setupToolbar() {
    binding.toolbar.setNavigationIcon(AlertLayoutIds.navigationIcon)
    setSupportActionBar(binding.toolbar)
    // supportActionBar is a nullable getter, so it is checked before the forced unwrap.
    if (supportActionBar != null) {
      supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }
  }

  private fun setupRecyclerView() {
    // getDimension returns pixels as a float, and toInt truncates, so 12.7 becomes 12.
    val dimen = resources.getDimension(DimenIds.insightsSpacing).toInt()
    // The spacing goes only into the Rect's top value; left, right and bottom stay 0.
    val decoration = SpacingItemDecoration(Rect(0, dimen, 0, 0))
    binding.itemList.addItemDecoration(decoration)
    insightsAdapter = InsightsAdapter(localizedStrings)
    binding.itemList.adapter = insightsAdapter
  }
}
