/*
 * Wraps Compose content in a Material theme and layers composition locals over it.
 * AppThemeWithTracking and AppThemeWithUsage each provide one analytics object and then call
 * AppThemeLocalized. AppThemeLocalized picks the layout direction from the localization's language
 * and provides the localizer and that direction, and in previews also a usage analytics instance.
 * It then calls AppTheme, which applies the colors, typography and shapes and sets full content
 * alpha. Outer providers wrap inner ones, so the content sees every value set on the way in.
 */
package app.sidemenu

import android.text.TextUtils
import android.view.View

import androidx.compose.material.Colors
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidedValue
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import java.util.Locale

import localization.Localization

import app.localization.getLocalizer

import analytics.Analytics

import trackingcompose.LocalTrackingAnalytics

import analytics.tracking.AnalyticsTracker

import usagecompose.LocalUsageAnalytics
import usagecompose.previewUsageAnalytics

/**
 * onPrimary reuses the background color, and onSecondary and onBackground both use the content blue;
 * colors not set here keep the lightColors defaults.
 */
public val defaultColors: Colors = lightColors(
  primary = ThemeColors.blue,
  primaryVariant = ThemeColors.indigo,
  secondary = ThemeColors.teal,
  secondaryVariant = ThemeColors.tealLight,
  background = ThemeColors.background,
  onPrimary = ThemeColors.background,
  onSecondary = ThemeColors.blue,
  onBackground = ThemeColors.blue
)

@Composable
public fun AppTheme(colors: Colors = defaultColors, content: @Composable () -> Unit) {
  MaterialTheme(colors = colors, typography = typography, shapes = shapes) {
    // A content alpha of 1 draws text and icons at the full color rather than at a reduced
    // Material emphasis alpha.
    CompositionLocalProvider(LocalContentAlpha provides 1f) { content() }
  }
}

@Composable
public fun AppThemeLocalized(
  localization: Localization, colors: Colors = defaultColors, content: @Composable () -> Unit
) {
  // Only the language code decides direction: a right-to-left locale gives Rtl, and any other
  // result gives Ltr.
  val layoutDirection =
    when (TextUtils.getLayoutDirectionFromLocale(Locale(localization.language().code))) {
      View.LAYOUT_DIRECTION_RTL -> LayoutDirection.Rtl
      else -> LayoutDirection.Ltr
    }
  // A set is built so the preview provider can be added conditionally, then spread into the vararg
  // of providers.
  CompositionLocalProvider(
    *buildSet<ProvidedValue<*>> {
      add(getLocalizer() provides localization)
      add(LocalLayoutDirection provides layoutDirection)
      // Previews get a stand-in usage analytics instance.
      if (LocalInspectionMode.current) add(LocalUsageAnalytics provides previewUsageAnalytics)
    }.toTypedArray()
  ) {
    AppTheme(colors = colors, content = content)
  }
}

@Composable
public fun AppThemeWithTracking(
  localization: Localization, analytics: Analytics, colors: Colors = defaultColors, content: @Composable () -> Unit
) {
  // The tracking analytics is provided outside the localized theme, so content sees it together
  // with the localizer and the layout direction.
  CompositionLocalProvider(LocalTrackingAnalytics provides analytics) {
    AppThemeLocalized(localization = localization, colors = colors, content = content)
  }
}

@Composable
public fun AppThemeWithUsage(
  localization: Localization, analytics: AnalyticsTracker, colors: Colors = defaultColors, content: @Composable () -> Unit
) {
  CompositionLocalProvider(LocalUsageAnalytics provides analytics) {
    AppThemeLocalized(localization = localization, colors = colors, content = content)
  }
}
