package resources;

/**
 * Layout resource ids under the names the code reads them by.
 */
public final class Layout {
  public static final int firmware_upgrade = R.layout.firmware_upgrade;
}
