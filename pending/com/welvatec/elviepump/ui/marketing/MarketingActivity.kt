/*
 * Onboarding screen that pages through marketing pages, mirroring the presenter's state in a
 * ViewPager and a row of progress dots. Each render builds the adapter and dots once, logs an
 * analytics event when the shown index changes, and scrolls the pager to the requested page. It
 * recolours the dots when pager and state agree, and once the final index is reached it hides the
 * dots and flags the last page. Pager events, plus a signal sent on each onStart, flow back out to
 * the presenter.
 */
package com.welvatec.elviepump.ui.marketing

import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import com.welvatec.elviepump.PumpApplication
import com.welvatec.elviepump.analytics.AnalyticsEvents
import com.welvatec.elviepump.databinding.MarketingActivityBinding
import com.welvatec.elviepump.di.modules.MarketingModule
import com.welvatec.elviepump.extensions.ViewPagerUtils
import com.welvatec.elviepump.presentation.mvi.base.BaseActivity
import com.welvatec.elviepump.ui.marketing.model.MarketingPage
import com.welvatec.elviepump.ui.marketing.pager.MarketingPagerAdapter
import com.welvatec.elviepump.ui.marketing.pager.PagerEventSource
import com.welvatec.elviepump.util.AnalyticsScreen
import com.welvatec.elviepump.util.AnimatedPageTransformer
import com.welvatec.elviepump.util.PagerEvent
import j.a.o0.b
import j.a.q
import javax.inject.Inject

class MarketingActivity : BaseActivity<MarketingView, MarketingPresenter>(), MarketingView {

    override val screenName: String
        get() = "container_marketing"
    override val screenType: AnalyticsScreen
        get() = AnalyticsScreen.ONBOARDING
    @Inject override lateinit var presenter: MarketingPresenter

    private var pagerAdapter: MarketingPagerAdapter? = null
    /**
     * Wraps the pager lazily, so it is only built once binding is available; it is the source
     * returned by getPagerEvents.
     */
    private val adapter by lazy { PagerEventSource(binding.viewPager) }

    /**
     * Inflated on first access, which is setContentView in onCreate unless another lazy property
     * reaches it earlier.
     */
    private val binding: MarketingActivityBinding by lazy { MarketingActivityBinding.inflate(layoutInflater) }

    private val pageTransformer by lazy {
        AnimatedPageTransformer(this, AccelerateDecelerateInterpolator())
    }

    /**
     * Starts at -1, which no page has, so the first render always records a page view.
     */
    private var currentPageIndex: Int = -1
    private val pageVisibleSubject: b<Unit> = b.g<Unit>()

    override fun getPagerEvents(): q<PagerEvent> = adapter

    override fun injectDependencies() {
        PumpApplication
                .component()
                .plus(MarketingModule(this))
                .inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        setupToolbar()
        ViewPagerUtils.attachTransformer(binding.viewPager, pageTransformer)
    }

    override fun onStart() {
        super.onStart()

        // Pushed on every start, including returns from the background, not just on the first
        // launch.
        pageVisibleSubject.onNext(Unit)
    }

    override fun render(viewState: MarketingViewState) {

        // A missing adapter marks the first render; later renders skip this block so the pager and
        // dots are built only once.
        if (binding.viewPager.adapter == null) {
            setupAdapter(viewState.pages)
            // setSteps adds lastIndex + 1 dots, one per page; four pages give lastIndex 3 and dots
            // 0 to 3. currentIndex must be a valid page index, or the lookup below throws.
            binding.progress.setSteps(viewState.pages.lastIndex)
            binding.progress.setProgress(viewState.currentIndex, viewState.pages[viewState.currentIndex].colorType)
        }

        trackPageChange(viewState.currentIndex)

        if (isNotCurrentPage(viewState.currentIndex)) {
            binding.viewPager.setCurrentItem(viewState.currentIndex, true)
        }

        // Checked again after the scroll request, so it reflects whatever currentItem reports at
        // this point; the colour comes from the page the pager shows.
        if (!isNotCurrentPage(viewState.currentIndex)) {
            val colorType = viewState.pages[binding.viewPager.currentItem].colorType
            binding.progress.setProgress(binding.viewPager.currentItem, colorType)
        }

        updateProgress(viewState.currentIndex, viewState.pages.lastIndex)
    }

    private fun trackPageChange(visiblePageIndex: Int) {
        if (currentPageIndex != visiblePageIndex) {
            // Page numbers in event names are one-based: index 0 is logged as the prefix followed
            // by 1.
            tracker.track(AnalyticsEvents.getOnboardingPagePrefix() + (visiblePageIndex + 1))
            currentPageIndex = visiblePageIndex
        }
    }

    override fun getPageVisibleEvents(): b<Unit> = pageVisibleSubject

    private fun setupToolbar() {
        setActionBarToolbar(binding.toolbar)
        actionBarCompat?.setDisplayShowTitleEnabled(false)
    }

    private fun setupAdapter(pages: List<MarketingPage>) {
        pagerAdapter = MarketingPagerAdapter(sessionProvider.provide(), this, pages)
        binding.viewPager.adapter = pagerAdapter
    }

    private fun isNotCurrentPage(visiblePageIndex: Int): Boolean {
        return binding.viewPager.currentItem != visiblePageIndex
    }

    private fun updateProgress(index: Int, listSize: Int) {
        // With lastIndex 3, index 3 hides the dots and marks the last page, while indices 0 to 2
        // keep them visible and pass false.
        binding.progress.visibility = if (index >= listSize) View.GONE else View.VISIBLE
        setLastPage(index == listSize)
    }
}
