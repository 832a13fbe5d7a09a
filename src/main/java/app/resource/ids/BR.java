package app.resource.ids;

/**
 * Ids of the data-binding variables the history row bindings declare; _all stands for every one.
 */
public class BR {
    public static final int _all = 0;
    public static final int card = 1;
    public static final int itemCard = 2;
    public static final int label = 3;
    public static final int loading = 4;
    public static final int session = 5;
}
