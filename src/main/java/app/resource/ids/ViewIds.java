package app.resource.ids;

/**
 * Non-final copies of R ids, read when this class initializes.
 */
public final class ViewIds {

    public static int buttonDismiss = R.id.buttonDismiss;

    public static int overlay = R.id.overlay;

}
