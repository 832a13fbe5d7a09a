/*
 * Hosts the onboarding navigation graph and picks its first screen from the extras of the
 * launching intent. The companion builders store a product type, and optionally a chapter, under
 * the same keys that the lazy properties read back. On first creation, onCreate sends a chapter to
 * the start screen as a single chapter, or else sends a product to the introduction screen. Each
 * of these navigations clears the onboarding graph from the back stack.
 */
package com.welvatec.elviepump.feature.onboarding

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import com.welvatec.elviepump.R
import analytics.tracking.AnalyticsTracker
import app.onboarding.chapter.indexOfChapter
import app.onboarding3.IntroductionFragmentArgs
import base.BaseActivity
import app.text.makeEdgeToEdge
import binding.FragmentContainerBinding
import com.welvatec.elviepump.data.domain.device.ProductType
import com.welvatec.elviepump.data.domain.onboarding.ChapterType
import com.welvatec.elviepump.data.domain.onboarding.LimaChapterType
import com.welvatec.elviepump.data.domain.onboarding.PumaChapterType
import app.onboarding.injection.OnboardingComponentProvider
import localization.ReactiveLocalizationManager
import onboarding.start.StartFragmentArgs
import javax.inject.Inject

class OnboardingActivity : BaseActivity() {
  companion object {
    fun createIntent(context: Context, productType: ProductType): Intent {
      val intent = Intent(context, OnboardingActivity::class.java)
      intent.putExtra("type", productType)
      return intent
    }

    fun createIntentWithChapter(
      context: Context,
      chapter: ChapterType,
      productType: ProductType
    ): Intent {
      val intent = Intent(context, OnboardingActivity::class.java)
      // The "chapter_type" and "type" keys must match the ones chapterType and productType read,
      // or those reads return null.
      intent.putExtra("chapter_type", chapter)
      intent.putExtra("type", productType)
      return intent
    }
  }

  @Inject
  lateinit var viewModelFactory: ReactiveLocalizationManager

  @Inject
  lateinit var featureComponent: AnalyticsTracker

  private val binding: FragmentContainerBinding by lazy {
    FragmentContainerBinding.inflate(layoutInflater)
  }

  private val chapterType: ChapterType? by lazy {
    // The safe cast gives null both when the extra is absent and when it holds another type, so a
    // bad chapter falls through to the product path.
    @Suppress("DEPRECATION")
    intent.extras?.getSerializable("chapter_type") as? ChapterType
  }

  private val productType: ProductType? by lazy {
    @Suppress("DEPRECATION")
    intent.extras?.getSerializable("type") as? ProductType
  }

  /**
   * This is looked up on each access, so it works only after setContentView has added the nav host
   * fragment.
   */
  private val navController: NavController
    get() = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
      .navController

  private fun showProductScreen(productType: ProductType) {
    navController.navigate(
      R.id.introduction_fragment,
      IntroductionFragmentArgs(productType).toBundle(),
      buildNavOptions()
    )
  }

  private fun showChapterScreen(chapter: ChapterType, productType: ProductType) {
    // The start screen gets the chapter's position from indexOfChapter rather than the chapter
    // itself, flagged as a single chapter.
    navController.navigate(
      R.id.start_fragment,
      StartFragmentArgs(
        productType = productType,
        chapterIndex = chapter.indexOfChapter(),
        singleChapter = true
      ).toBundle(),
      buildNavOptions()
    )
  }

  private fun injectDependencies() {
    (applicationContext as OnboardingComponentProvider).provideComponent()
      .injectActivity(this)
  }

  // Pops the whole onboarding graph so the new start screen replaces it
  private fun buildNavOptions() = NavOptions.Builder()
    .setPopUpTo(R.id.onboarding_nav_graph, true, false)
    .build()

  override fun onCreate(savedInstanceState: Bundle?) {
    // This runs before super.onCreate so the lateinit fields are set first, and the cast throws
    // unless the application context implements OnboardingComponentProvider.
    injectDependencies()
    super.onCreate(savedInstanceState)
    window.makeEdgeToEdge()
    setContentView(binding.root)

    // This runs only on first creation, because after recreation the nav host restores its own
    // back stack and navigating again would add a second screen.
    if (savedInstanceState == null) {
      // A chapter takes precedence, but an explicit product still wins over the derived one: a
      // PumaChapterType sent with LIMA keeps LIMA. With neither extra, no navigation happens.
      chapterType?.let { chapter ->
        // Without an explicit product, derive it from the chapter's kind
        val product = productType ?: when (chapter) {
          is LimaChapterType -> ProductType.LIMA
          is PumaChapterType -> ProductType.PUMA
        }
        showChapterScreen(chapter, product)
      } ?: productType?.let {
        showProductScreen(it)
      }
    }
  }
}
