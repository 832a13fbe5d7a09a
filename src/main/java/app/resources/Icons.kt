/*
 * Gathers in one object the drawable resource ids that the product guides draw, so screens name a
 * property instead of an R field. Each property is read from the generated R class of res.R when
 * the object is first accessed. The @DrawableRes annotation lets lint flag an id of another
 * resource kind passed where a drawable is expected.
 */
package app.resources

import androidx.annotation.DrawableRes
import res.R

/**
 * Drawables of the product guides: chapter icons, step images and caption icons.
 */
object Icons {
    @DrawableRes val sizing: Int = R.drawable.sizing_and_alignment
    @DrawableRes val cleaning: Int = R.drawable.cleaning_and_assembly
    @DrawableRes val expressing: Int = R.drawable.expressing
    @DrawableRes val onboardingChapter: Int = R.drawable.guide_onboarding_chapter
    /**
     * This is the caption icon of text buttons, so changing it changes the arrow of every button
     * that reads this property.
     */
    @DrawableRes val textButtonIcon: Int = R.drawable.ic_arrow_right
    @DrawableRes val shield21mmIcon: Int = R.drawable.ic_shield_21mm
    @DrawableRes val shield28mmIcon: Int = R.drawable.ic_shield_28mm
    @DrawableRes val limaShield28mmIcon: Int = R.drawable.guide_lima_shield_28mm_icon
    @DrawableRes val cleanIcon: Int = R.drawable.guide_clean_icon
    @DrawableRes val sterilizeIcon: Int = R.drawable.guide_sterilize_icon
    @DrawableRes val dryIcon: Int = R.drawable.guide_dry_icon
    @DrawableRes val sanitizeIcon: Int = R.drawable.guide_sanitize_icon
    @DrawableRes val pumaCleaningImage: Int = R.drawable.guide_puma_cleaning_image
    @DrawableRes val pumaCleaningScreen3Icon: Int = R.drawable.guide_puma_cleaning_screen3_icon
    @DrawableRes val cleaningScreen2Image: Int = R.drawable.guide_cleaning_screen2_image
    @DrawableRes val cleaningScreen3And4Image: Int = R.drawable.guide_cleaning_screen3_and_4_image
    @DrawableRes val cleaningScreen3Illustration: Int = R.drawable.guide_cleaning_screen3_illustration
    @DrawableRes val defaultStateImage: Int = R.drawable.guide_default_state_image
    @DrawableRes val alternateStateImage: Int = R.drawable.guide_alternate_state_image
}
