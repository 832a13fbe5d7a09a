package resourceids;

/**
 * Dimension resource ids.
 */
public final class Dimens {
  /**
   * Literal ids rather than R references, so they must match the built resource table. The fields
   * are not final.
   */
  public static int dimen01 = 2131165723;
  public static int dimen02 = 2131165724;
  public static int dimen03 = 2131165742;
  public static int dimen04 = 2131165763;
  public static int dimen05 = 2131165764;
  public static int dimen06 = 2131165773;
  public static int dimen07 = 2131165798;
  public static int dimen08 = 2131165822;
  public static int dimen09 = 2131165846;
  public static int dimen10 = 2131165847;
  public static int dimen11 = 2131165849;
  public static int dimen12 = 2131165852;
  public static int dimen13 = 2131165867;
  public static int dimen14 = 2131165871;
  public static int dimen15 = 2131165872;
  public static int dimen16 = 2131165873;
}
