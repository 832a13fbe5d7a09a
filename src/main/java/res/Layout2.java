package res;

/**
 * Layout resource ids under the names the code reads them by.
 */
public final class Layout2 {
  public static final int accountField = R.layout.account_field;
  public static final int accountSettings = R.layout.account_settings;
  public static final int navigationDrawer = R.layout.summary_drawer;
  public static final int progressMessage = R.layout.progress_message;
  public static final int quarterCircle = R.layout.quarter_circle;
  public static final int volumeControl = R.layout.volume_control;
}
