/*
 * Lists the color resource ids that custom-drawn views turn into paint colors, one property per
 * role, so drawing code never names an R.color field itself. The androidx ColorRes annotation is
 * imported as ColorResId because this object is itself called ColorRes, and inside this file the
 * plain name would refer to the object. Each value is an id, not a color: a view still has to
 * resolve it through its Context before setting it on a Paint.
 */
package app.sidemenu

import androidx.annotation.ColorRes as ColorResId

/**
 * Color resource ids for the views that paint with android.graphics (indicators, wave renderers,
 * masks, pickers and form fields).
 */
object ColorRes {
    @ColorResId val CONVEX_FILL: Int = R.color.convex_fill
    @ColorResId val accent: Int = R.color.accent
    @ColorResId val alertStatusBar: Int = R.color.alert_status_bar
    @ColorResId val appBackgroundRes: Int = R.color.app_background_res
    @ColorResId val arc: Int = R.color.arc
    @ColorResId val background: Int = R.color.background
    @ColorResId val circleFill: Int = R.color.circle_fill
    @ColorResId val dashed: Int = R.color.dashed
    @ColorResId val defaultText: Int = R.color.default_text
    @ColorResId val dividerColor: Int = R.color.divider_color
    @ColorResId val errorColor: Int = R.color.error_color
    @ColorResId val errorText: Int = R.color.error_text
    @ColorResId val fill: Int = R.color.fill
    @ColorResId val highlight: Int = R.color.highlight
    @ColorResId val labelText: Int = R.color.label_text
    @ColorResId val labelTextColor: Int = R.color.label_text_color
    @ColorResId val level: Int = R.color.level
    @ColorResId val maskBackground: Int = R.color.mask_background
    @ColorResId val outline: Int = R.color.outline
    @ColorResId val oval: Int = R.color.oval
    @ColorResId val ring: Int = R.color.ring
    @ColorResId val sineStroke: Int = R.color.sine_stroke
    @ColorResId val sweepStart: Int = R.color.sweep_start
    @ColorResId val text: Int = R.color.text
    @ColorResId val titleTextColor: Int = R.color.title_text_color
    @ColorResId val volumeText: Int = R.color.volume_text
    @ColorResId val zigzagStroke: Int = R.color.zigzag_stroke
}
