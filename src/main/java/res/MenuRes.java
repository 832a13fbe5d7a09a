package res;

/**
 * Menu resources under the names the code reads them by.
 */
public final class MenuRes {
  public static final int drawerMenu = R.menu.drawer_menu;

  private MenuRes() {
  }
}
