package resourceids;

/**
 * Dimension resource ids.
 */
public final class Dimens {
  /**
   * The ids the screens draw as images point at the app's drawables; the others are literal ids
   * that must match the built resource table. The fields are not final.
   */
  public static int dimen01 = R.drawable.personalize_light_normal;
  public static int dimen02 = R.drawable.personalize_light_dimmed;
  public static int dimen03 = 2131165742;
  public static int dimen04 = R.drawable.personalize_disconnected_lima;
  public static int dimen05 = R.drawable.personalize_disconnected_puma;
  public static int dimen06 = R.drawable.personalize_update_failed;
  public static int dimen07 = R.drawable.pump_side_left;
  public static int dimen08 = 2131165822;
  public static int dimen09 = R.drawable.intensity_expression;
  public static int dimen10 = R.drawable.intensity_stimulation;
  public static int dimen11 = R.drawable.pump_side_right;
  public static int dimen12 = R.drawable.pump_status_tile;
  public static int dimen13 = R.drawable.personalize_update_success;
  public static int dimen14 = 2131165871;
  public static int dimen15 = 2131165872;
  public static int dimen16 = R.drawable.personalize_multiple_pump_types;
}
