package drawables;

/**
 * DrawableIds: IDs de drawable.
 */
public final class DrawableIds {
    /**
     * Not final, so callers read the current value at each use.
     */
    public static int placeholderDrawableId = 2131296735;
}
