/*
 * Exposes one public static int resource identifier that any code can read or reassign.
 */
package app.resources;

public final class ResourceIds {

  public static int themeResId = 2131296984;
}
