package resources;

/**
 * Menu resources under the names the code reads them by.
 */
public final class MenuRes {
  public static final int evvitor = R.menu.top_menu;

  private MenuRes() {
  }
}
