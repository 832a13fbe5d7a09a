/*
 * Shows the three onboarding chapters as labels, highlighting the current one and reporting taps
 * as chapter values. showChapter restyles every label and both chevrons on each call, so the
 * result depends only on the chapter passed, not on earlier calls. chapterClicks merges the click
 * streams of the three labels, and the localization subject is bound into the inflated layout once
 * during construction.
 */
package com.welvatec.elviepump.ui.onboarding.start

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.welvatec.elviepump.R
import com.welvatec.elviepump.databinding.BreadcrumbBinding
import com.welvatec.elviepump.extensions.LayoutInflaterProvider
import com.welvatec.elviepump.presentation.localization.LocalizationSubject
import com.welvatec.elviepump.ui.onboarding.ChapterType
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable

class BreadcrumbView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

  private val binding: BreadcrumbBinding
  private val unselectedTypeface: Typeface = ResourcesCompat.getFont(context, R.font.museosans100)
  private val selectedTypeface: Typeface = ResourcesCompat.getFont(context, R.font.museosans300)

  /**
   * Each tap is mapped to its label's chapter and the three streams are merged, so one subscriber
   * gets taps from all labels; a fresh Observable is built on every call.
   */
  fun chapterClicks(): Observable<ChapterType> {
    return RxView.clicks(binding.gettingReady)
        .map { ChapterType.GETTING_READY }
        .mergeWith(RxView.clicks(binding.expressing).map { ChapterType.EXPRESSING })
        .mergeWith(RxView.clicks(binding.appFeatures).map { ChapterType.APP_FEATURES })
  }

  val localizationObservable: LocalizationSubject

  init {
    localizationObservable = LocalizationSubject()
    // Attached to this layout as parent; executePendingBindings then applies the localization
    // binding at once rather than on the next frame.
    binding = BreadcrumbBinding.inflate(LayoutInflaterProvider.getLayoutInflater(context), this, true)
    binding.setLocalization(localizationObservable)
    binding.executePendingBindings()
  }

  private fun setChevronIcon(chevron: AppCompatImageView, isSelected: Boolean) {
    if (isSelected) {
      chevron.setImageResource(R.drawable.ic_chevron_right_black)
    } else {
      chevron.setImageResource(R.drawable.ic_chevron_right_gray)
    }
  }

  /**
   * Only the first two labels have chevrons. The selected chapter's chevron turns black and the
   * other gray, e.g. EXPRESSING gives a gray getting-ready chevron and a black expressing one,
   * while APP_FEATURES leaves both gray.
   */
  fun showChapter(chapterType: ChapterType) {
    when (chapterType) {
      ChapterType.GETTING_READY -> {
        applySelectedStyle(binding.gettingReady)
        applyUnselectedStyle(binding.expressing)
        applyUnselectedStyle(binding.appFeatures)

        setChevronIcon(binding.gettingReadyChevron, true)

        setChevronIcon(binding.expressingChevron, false)
      }
      ChapterType.EXPRESSING -> {
        applyUnselectedStyle(binding.gettingReady)
        applySelectedStyle(binding.expressing)
        applyUnselectedStyle(binding.appFeatures)

        setChevronIcon(binding.gettingReadyChevron, false)
        setChevronIcon(binding.expressingChevron, true)
      }
      ChapterType.APP_FEATURES -> {
        applyUnselectedStyle(binding.gettingReady)
        applyUnselectedStyle(binding.expressing)
        applySelectedStyle(binding.appFeatures)

        setChevronIcon(binding.gettingReadyChevron, false)
        setChevronIcon(binding.expressingChevron, false)
      }
    }
  }

  /**
   * Selected labels use the heavier font at bold style in dark gray; unselected ones use the
   * lighter font in medium gray.
   */
  private fun applySelectedStyle(view: AppCompatTextView) {
    view.setTypeface(selectedTypeface, Typeface.BOLD)
    view.setTextColor(ContextCompat.getColor(view.context, R.color.pump_dark_gray))
  }

  private fun applyUnselectedStyle(view: AppCompatTextView) {
    view.setTypeface(unselectedTypeface, Typeface.NORMAL)
    view.setTextColor(ContextCompat.getColor(view.context, R.color.pump_medium_gray))
  }
}
