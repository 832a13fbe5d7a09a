/*
 * View ids the layouts declare, under the names the screens look them up by. Every field except
 * navigationView keeps its resource's name, so an id renamed in a layout must be renamed here too,
 * or this class stops compiling.
 */
package resources;

/**
 * View resource ids under the names the code reads them by.
 */
public final class Id {
  public static final int account_field = R.id.account_field;
  public static final int account_label = R.id.account_label;
  public static final int account_layout = R.id.account_layout;
  public static final int card_wrapper = R.id.card_wrapper;
  public static final int container = R.id.container;
  public static final int divider = R.id.divider;
  public static final int drawerLayout = R.id.drawerLayout;
  public static final int idTopMenu = R.id.idTopMenu;
  public static final int item_list = R.id.item_list;
  public static final int label_details = R.id.label_details;
  public static final int label_left = R.id.label_left;
  public static final int label_no_details_found = R.id.label_no_details_found;
  public static final int label_right = R.id.label_right;
  public static final int nav_content = R.id.nav_content;
  /**
   * navigationView and navigation_item hold the same id, R.id.navigation_item, so either name
   * finds the same view.
   */
  public static final int navigationView = R.id.navigation_item;
  public static final int navigation_item = R.id.navigation_item;
  /**
   * The fields are in ASCII order of their names; keeping new ids in that order keeps pairs like
   * the navigation ones side by side.
   */
  public static final int profile_age = R.id.profile_age;
  public static final int profile_age_label = R.id.profile_age_label;
  public static final int profile_details = R.id.profile_details;
  public static final int profile_email_label = R.id.profile_email_label;
  public static final int profile_image = R.id.profile_image;
  public static final int profile_weight = R.id.profile_weight;
  public static final int progress_bar = R.id.progress_bar;
  public static final int secure_label = R.id.secure_label;
  public static final int side_panel = R.id.side_panel;
  public static final int side_session_details = R.id.side_session_details;
  public static final int sign_out_button = R.id.sign_out_button;
  public static final int sign_out_label = R.id.sign_out_label;
  public static final int sign_out_space = R.id.sign_out_space;
  public static final int title_text = R.id.title_text;
  public static final int toolbar = R.id.toolbar;
  public static final int volumes_divider = R.id.volumes_divider;
  public static final int volumes_view = R.id.volumes_view;
  public static final int volumes_view_bg = R.id.volumes_view_bg;
  /**
   * wrapper and wrapper_center are separate ids; a lookup by one never finds the view carrying the
   * other.
   */
  public static final int wrapper = R.id.wrapper;
  public static final int wrapper_center = R.id.wrapper_center;
}
