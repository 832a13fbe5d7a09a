package resourceids;

/**
 * Layout resource ids.
 */
public final class Layouts {

    /**
     * A literal id that must match the built layout resource.
     */
    public static int layoutId = 2131492892;

}
