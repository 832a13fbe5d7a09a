/*
 * Gives custom views the attribute arrays they pass to obtainStyledAttributes and the indexes they
 * read back from the resulting TypedArray. Each index only means something with the array of the
 * same view, for example isSummary with volumeView.
 */
package app.sidemenu

import androidx.annotation.StyleableRes

/**
 * Attribute sets of the custom views and the indexes read from them.
 */
object StyleableAttrs {
    @StyleableRes val attributes: IntArray = R.styleable.AccountField
    @StyleableRes val inputType: Int = R.styleable.AccountField_input_type
    @StyleableRes val showErrorText: Int = R.styleable.AccountField_showErrorText
    @StyleableRes val autofillType: Int = R.styleable.AccountField_autofillType
    @StyleableRes val volumeView: IntArray = R.styleable.VolumeView
    @StyleableRes val isSummary: Int = R.styleable.VolumeView_isSummary
    @StyleableRes val sineWaveDashedView: IntArray = R.styleable.SineWaveDashedView
    @StyleableRes val strokeWidth: Int = R.styleable.SineWaveDashedView_showIcon
}
