package arrays;

/**
 * ArrayIds: IDs de recursos de array.
 */
public final class ArrayIds {
    /**
     * Not final, so callers read the current value at each use.
     */
    public static int optionsArrayId = 2130903374;
}
