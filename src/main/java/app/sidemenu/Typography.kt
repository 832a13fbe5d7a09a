/*
 * Defines the app's text styling. It has a font family that maps four weights, each upright and
 * italic, to font resources, and a Material Typography whose slots all share one base style. A
 * helper builds a TextStyle and fills in a default line height. An object holds the named styles
 * that screens use, and many of them alias others. The Material typography is what AppTheme hands
 * to MaterialTheme, while the named styles are read directly from the Typography object.
 */
package app.sidemenu

import androidx.compose.material.Typography
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.intl.LocaleList
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.style.TextGeometricTransform
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.isUnspecified
import androidx.compose.ui.unit.sp

/**
 * Compose picks the file whose weight and style match the request: eight entries cover Normal,
 * Medium, Bold and Black, each upright and italic.
 */
private val fontFamily =
  FontFamily(
    Font(R.font.regular, FontWeight.Normal, FontStyle.Normal),
    Font(R.font.regular_italic, FontWeight.Normal, FontStyle.Italic),
    Font(R.font.medium, FontWeight.Medium, FontStyle.Normal),
    Font(R.font.medium_italic, FontWeight.Medium, FontStyle.Italic),
    Font(R.font.bold, FontWeight.Bold, FontStyle.Normal),
    Font(R.font.bold_italic, FontWeight.Bold, FontStyle.Italic),
    Font(R.font.black, FontWeight.Black, FontStyle.Normal),
    Font(R.font.black_italic, FontWeight.Black, FontStyle.Italic),
  )

/**
 * Every Material typography slot below shares this single object, so they are all black at 100 sp.
 */
private val baseTextStyle: TextStyle =
  TextStyle(
    color = Color.Black,
    fontSize = 100.sp,
  )

/**
 * The base style sets no font family, so Material applies defaultFontFamily to each slot, and
 * these slots render in the platform default font, not in the app's font family.
 */
public val typography: Typography =
  Typography(
    defaultFontFamily = FontFamily.Default,
    h1 = baseTextStyle,
    h2 = baseTextStyle,
    h3 = baseTextStyle,
    h4 = baseTextStyle,
    h5 = baseTextStyle,
    h6 = baseTextStyle,
    subtitle1 = baseTextStyle,
    subtitle2 = baseTextStyle,
    body1 = baseTextStyle,
    body2 = baseTextStyle,
    button = baseTextStyle,
    caption = baseTextStyle,
    overline = baseTextStyle,
  )

/**
 * Wraps the TextStyle constructor with every parameter optional. fontFamily defaults to the app's
 * family instead of null, and a null alignment or direction becomes Unspecified.
 */
private fun createTextStyle(
  color: Color = Color.Unspecified,
  fontSize: TextUnit = TextUnit.Unspecified,
  fontWeight: FontWeight? = null,
  fontStyle: FontStyle? = null,
  fontSynthesis: FontSynthesis? = null,
  fontFamily: FontFamily? = app.sidemenu.fontFamily,
  fontFeatureSettings: String? = null,
  letterSpacing: TextUnit = TextUnit.Unspecified,
  baselineShift: BaselineShift? = null,
  textGeometricTransform: TextGeometricTransform? = null,
  localeList: LocaleList? = null,
  background: Color = Color.Unspecified,
  textDecoration: TextDecoration? = null,
  shadow: Shadow? = null,
  textAlign: TextAlign? = null,
  textDirection: TextDirection? = null,
  lineHeight: TextUnit = TextUnit.Unspecified,
  textIndent: TextIndent? = null,
): TextStyle {
  // Without an explicit line height, use 1.33 times the font size.
  val lineHeight =
    if (lineHeight.isUnspecified) {
      // For example, a 12 sp font gets 15.96 sp. fontSize must be specified whenever lineHeight is
      // not, because arithmetic on an Unspecified TextUnit throws.
      fontSize * 1.33f
    } else lineHeight
  // Every other argument passes through unchanged, so unset values stay null or Unspecified and
  // are resolved by whatever style this one is merged into.
  return TextStyle(
    color = color,
    fontSize = fontSize,
    fontWeight = fontWeight,
    fontStyle = fontStyle,
    fontSynthesis = fontSynthesis,
    fontFamily = fontFamily,
    fontFeatureSettings = fontFeatureSettings,
    letterSpacing = letterSpacing,
    baselineShift = baselineShift,
    textGeometricTransform = textGeometricTransform,
    localeList = localeList,
    background = background,
    textDecoration = textDecoration,
    shadow = shadow,
    textAlign = textAlign ?: TextAlign.Unspecified,
    textDirection = textDirection ?: TextDirection.Unspecified,
    lineHeight = lineHeight,
    textIndent = textIndent,
  )
}

/**
 * The named text styles of the Compose screens, all in the app's font family.
 */
object Typography {
  /**
   * displayMedium and headlineLarge share the same 16 sp size and 24 sp line height and differ
   * only in weight.
   */
  val displayMedium: TextStyle = TextStyle(fontFamily = fontFamily, fontWeight = FontWeight.Bold, fontSize = 16.sp, lineHeight = 24.sp)
  val headlineLarge: TextStyle = TextStyle(fontFamily = fontFamily, fontWeight = FontWeight.Medium, fontSize = 16.sp, lineHeight = 24.sp)
  val headlineSmall: TextStyle = TextStyle(fontFamily = fontFamily, fontWeight = FontWeight.Medium, fontSize = 22.sp, lineHeight = 28.sp)
  val sectionTitle: TextStyle = TextStyle(fontFamily = fontFamily, fontWeight = FontWeight.Bold, fontSize = 18.sp, lineHeight = 24.sp)
  val titleText: TextStyle = TextStyle(fontFamily = fontFamily, fontWeight = FontWeight.Medium, fontSize = 20.sp, lineHeight = 26.sp)
  val bodyLarge: TextStyle = TextStyle(fontFamily = fontFamily, fontWeight = FontWeight.Normal, fontSize = 16.sp, lineHeight = 24.sp)
  val bodyMedium: TextStyle = TextStyle(fontFamily = fontFamily, fontWeight = FontWeight.Normal, fontSize = 14.sp, lineHeight = 20.sp)
  val bodySmall: TextStyle = TextStyle(fontFamily = fontFamily, fontWeight = FontWeight.Normal, fontSize = 12.sp, lineHeight = 16.sp)
  /**
   * Aliases refer to the same instance, so a change to bodyMedium also changes bodyText, warning,
   * blindText and secondaryText. Likewise, bodyLarge drives body and primaryText.
   */
  val bodyText: TextStyle = bodyMedium
  val labelLarge: TextStyle = TextStyle(fontFamily = fontFamily, fontWeight = FontWeight.Medium, fontSize = 14.sp, lineHeight = 20.sp)
  val body: TextStyle = bodyLarge
  val title: TextStyle = titleText
  val button: TextStyle = labelLarge
  val label: TextStyle = bodySmall
  /**
   * The copy keeps bodySmall's 12 sp size, 16 sp line height and font family, and changes only the
   * weight to Bold.
   */
  val selectedLabel: TextStyle = bodySmall.copy(fontWeight = FontWeight.Bold)
  val warning: TextStyle = bodyMedium
  val blindText: TextStyle = bodyMedium
  val primaryText: TextStyle = bodyLarge
  val secondaryText: TextStyle = bodyMedium
}
