/*
 * Maps on-screen roles to drawable resource ids in one object, so views and Compose screens name
 * an icon by its role and the drawable behind it can change in one place. The properties are plain
 * Int ids from R.drawable, read when the object is first touched. @DrawableRes lets lint catch a
 * color or string id passed where a drawable is required. The object holds no state and needs no
 * order of use.
 */
package app.sidemenu

import androidx.annotation.DrawableRes

/**
 * Drawable ids for icons and illustrations, by the role they play on screen.
 */
object AlertLayoutIds {
    @DrawableRes val accountImage: Int = R.drawable.account_image
    @DrawableRes val appBarIcon: Int = R.drawable.app_bar_icon
    @DrawableRes val arrowIcon: Int = R.drawable.arrow_icon
    @DrawableRes val back: Int = R.drawable.back
    @DrawableRes val checkIcon: Int = R.drawable.check_icon
    @DrawableRes val cleaningAndAssembly: Int = R.drawable.cleaning_and_assembly
    @DrawableRes val cleaningScreen2Illustration: Int = R.drawable.cleaning_screen2_illustration
    /**
     * There are two connection-lost illustrations, one per product name in their ids, so adding a
     * product means adding another entry beside them.
     */
    @DrawableRes val connectionLostLima: Int = R.drawable.connection_lost_lima
    @DrawableRes val connectionLostValnoRo: Int = R.drawable.connection_lost_valno_ro
    @DrawableRes val deleteIcon: Int = R.drawable.delete_icon
    @DrawableRes val expressing: Int = R.drawable.expressing
    @DrawableRes val homeImage: Int = R.drawable.home_image
    @DrawableRes val ic_upgrade: Int = R.drawable.ic_upgrade
    @DrawableRes val icon: Int = R.drawable.icon
    @DrawableRes val infoIcon: Int = R.drawable.info_icon
    @DrawableRes val levoIcon: Int = R.drawable.levo_icon
    @DrawableRes val limaIcon: Int = R.drawable.lima_icon
    @DrawableRes val limaPlusIcon: Int = R.drawable.lima_plus_icon
    @DrawableRes val link: Int = R.drawable.link
    @DrawableRes val lisaIcon: Int = R.drawable.lisa_icon
    /**
     * These are the empty-state images of milk flow, milk volume and session time. They are
     * separate ids, so each can be replaced on its own.
     */
    @DrawableRes val milkFlowEmpty: Int = R.drawable.milk_flow_empty
    @DrawableRes val milkVolumeEmpty: Int = R.drawable.milk_volume_empty
    @DrawableRes val navigationIcon: Int = R.drawable.navigation_icon
    @DrawableRes val notificationSmallIcon: Int = R.drawable.notification_small_icon
    @DrawableRes val pumaCleaningScreen2Icon: Int = R.drawable.puma_cleaning_screen2_icon
    @DrawableRes val pumaIcon: Int = R.drawable.puma_icon
    @DrawableRes val pumpLogo: Int = R.drawable.pump_logo
    @DrawableRes val questionMark: Int = R.drawable.question_mark
    @DrawableRes val sessionTimeEmpty: Int = R.drawable.session_time_empty
    @DrawableRes val sizingAndAlignment: Int = R.drawable.sizing_and_alignment
    @DrawableRes val warningIcon: Int = R.drawable.warning_icon
}
