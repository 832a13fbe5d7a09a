package arrays;

/**
 * TextIds: IDs de recursos de texto.
 */
public final class TextIds {
    /**
     * Not final, so callers read the current value at each use.
     */
    public static int helpTextId = 2132018298;
}
