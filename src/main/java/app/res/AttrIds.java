/*
 * Holds four attribute resource IDs as mutable static int fields for lookup elsewhere.
 */
package app.res;

public final class AttrIds {
   public static int attrFirst = 2130903994;
   public static int attrFourth = 2130904360;
   public static int attrSecond = 2130904094;
   public static int attrThird = 2130904358;
}
