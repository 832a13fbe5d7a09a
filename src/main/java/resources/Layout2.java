/*
 * Layout ids the screens inflate, under the names they read them by. alertSimple and
 * alertFirmwareBase are camelCase names for snake_case resources, and the rest keep their resource
 * names.
 */
package resources;

/**
 * Layout resource ids under the names the code reads them by.
 */
public final class Layout2 {
  public static final int account = R.layout.account;
  public static final int account_scroll = R.layout.account_scroll;
  public static final int alertSimple = R.layout.alert_simple;
  public static final int alertFirmwareBase = R.layout.alert_firmware_base;
  public static final int card_item = R.layout.card_item;
  public static final int navigation_drawer = R.layout.navigation_drawer;
  public static final int session = R.layout.session;
  public static final int volumes = R.layout.volumes;
}
