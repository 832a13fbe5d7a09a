/*
 * Holds a single string resource ID as a mutable static int field.
 */
package app.res;

public final class StringIds {
   public static int firstStringId = 2131100642;
}
