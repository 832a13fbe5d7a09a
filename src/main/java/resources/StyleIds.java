package resources;

/**
 * StyleIds: IDs de estilos.
 */
public final class StyleIds {
    /**
     * Mutable static fields; a reassignment is seen by every later reader.
     */
    public static int primaryStyleId = 2132017445;
    public static int secondaryStyleId = 2132017447;
}
