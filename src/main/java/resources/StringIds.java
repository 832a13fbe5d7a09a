/*
 * Holds string resource identifiers as public static int fields, for passing where a string
 * resource ID is expected; all seventeen values are distinct.
 */
package resources;

/**
 * StringIds: IDs de recursos de texto.
 */
public final class StringIds {
    /**
     * The fields are not final, so any class can reassign them and later readers see the new
     * value; they are not constant expressions either, so they cannot be switch case labels.
     */
    public static int titleStringId = 2131951664;
    public static int messageStringId = 2131951665;
    public static int okStringId = 2131951688;
    public static int cancelStringId = 2131951689;
    public static int errorStringId = 2131951727;
    public static int hintStringId = 2131951745;
    public static int labelStringId = 2131951746;
    public static int dateStringId = 2131951909;
    public static int timeStringId = 2131951911;
    public static int nameStringId = 2131951912;
    public static int emailStringId = 2131951913;
    public static int passwordStringId = 2131951922;
    public static int phoneStringId = 2131951923;
    public static int addressStringId = 2131951929;
    public static int saveStringId = 2131951933;
    public static int deleteStringId = 2131951934;
    public static int retryStringId = 2131951935;
}
