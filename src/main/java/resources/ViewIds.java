/*
 * Holds view identifiers as public static, non-final int fields for lookups such as findViewById.
 * Since they are not constant expressions they cannot be switch case labels, and any class may
 * reassign them.
 */
package resources;

/**
 * ViewIds: IDs de vistas.
 */
public final class ViewIds {
    /**
     * No two of the 38 fields share a value; a duplicate would make two names find the same view.
     */
    public static int accountViewId = 2131296298;
    public static int cancelButtonId = 2131296299;
    public static int confirmButtonId = 2131296300;
    public static int dialogViewId = 2131296301;
    public static int emptyViewId = 2131296302;
    public static int errorViewId = 2131296303;
    public static int footerViewId = 2131296357;
    public static int headerViewId = 2131296432;
    public static int iconViewId = 2131296436;
    public static int listViewId = 2131296555;
    public static int progressViewId = 2131296600;
    public static int titleViewId = 2131296998;
    /**
     * From here to checkViewId the values rise by one, from 2131296272 to 2131296297, and
     * accountViewId through errorViewId continue the run to 2131296303, so changing one value can
     * collide with a neighbour.
     */
    public static int contentViewId = 2131296272;
    public static int containerViewId = 2131296273;
    public static int buttonViewId = 2131296274;
    public static int imageViewId = 2131296275;
    public static int labelViewId = 2131296276;
    public static int inputViewId = 2131296277;
    public static int menuViewId = 2131296278;
    public static int navViewId = 2131296279;
    public static int pageViewId = 2131296280;
    public static int panelViewId = 2131296281;
    public static int rowViewId = 2131296282;
    public static int cardViewId = 2131296283;
    public static int tabViewId = 2131296284;
    public static int toolbarViewId = 2131296285;
    public static int textViewId = 2131296286;
    public static int chipViewId = 2131296287;
    public static int badgeViewId = 2131296288;
    public static int sheetViewId = 2131296289;
    public static int frameViewId = 2131296290;
    public static int groupViewId = 2131296291;
    public static int stripViewId = 2131296292;
    public static int overlayViewId = 2131296293;
    public static int spinnerViewId = 2131296294;
    public static int sliderViewId = 2131296295;
    public static int switchViewId = 2131296296;
    public static int checkViewId = 2131296297;
}
