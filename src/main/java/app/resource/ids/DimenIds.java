/*
 * Mirrors Android resource ids as static int fields so other code can refer to them through
 * DimenIds instead of R. The first ten fields hold R.dimen ids; the rest hold R.drawable ids for
 * the last_session images, device icons, left and right pump sides, and the expanded and collapsed
 * history-day markers. The fields are not final, so they can be reassigned at runtime.
 */
package app.resource.ids;

public final class DimenIds {

    public static int dividerHeight = R.dimen.divider_height;

    public static int fabMargin = R.dimen.fab_margin;

    public static int compatFabMargin = R.dimen.compat_fab_margin;

    public static int pagerItemTitlePadding = R.dimen.pager_item_title_padding;

    public static int viewpagerItemPadding = R.dimen.viewpager_item_padding;

    public static int viewpagerItemVerticalSpacing = R.dimen.viewpager_item_vertical_spacing;

    public static int viewpagerItemHorizontalPadding = R.dimen.viewpager_item_horizontal_padding;

    public static int viewpagerItemVerticalPadding = R.dimen.viewpager_item_vertical_padding;

    public static int viewpagerItemHorizontalSpacing = R.dimen.viewpager_item_horizontal_spacing;

    public static int viewElementVerticalSpacing = R.dimen.view_element_vertical_spacing;

    /**
     * From here on the values are drawable ids, not dimensions, even though the class is named for
     * dimensions.
     */
    public static int lastSessionSignedOut = R.drawable.last_session_signed_out;

    public static int lastSessionNoPump = R.drawable.last_session_no_pump;

    public static int lastSessionNoSessions = R.drawable.last_session_no_sessions;

    public static int pumaIcon = R.drawable.puma_icon;

    public static int limaIcon = R.drawable.lima_icon;

    public static int limaLevoIcon = R.drawable.levo_icon;

    public static int leftSideIcon = R.drawable.pump_side_left;

    public static int rightSideIcon = R.drawable.pump_side_right;

    public static int expandedIcon = R.drawable.history_day_expanded;

    public static int collapsedIcon = R.drawable.history_day_collapsed;

}
