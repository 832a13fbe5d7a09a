/*
 * Holds four R.id view ids as static ints; viewIdA and viewIdB point at history_day_pointer and
 * history_header_back.
 */
package app.resource.ids;

public final class ViewIds {

    public static int buttonDismiss = R.id.buttonDismiss;

    public static int overlay = R.id.overlay;

    public static int viewIdA = R.id.history_day_pointer;

    public static int viewIdB = R.id.history_header_back;

}
