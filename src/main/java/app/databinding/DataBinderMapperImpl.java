/*
 * Turns a layout resource id into its data binding in two steps. First the static table maps the
 * id to a case from 1 to 7. Then the view's tag must equal that layout's tag string before the
 * matching BindingImpl is constructed. getLayoutId runs the reverse lookup, from tag to layout id,
 * through LayoutTags. Unknown ids and tags give null or 0 rather than an error.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.HashMap;

import app.resource.ids.LayoutIds;
import app.ui.binding.IconLabelBindingImpl;
import app.ui.binding.LabelBindingImpl;
import app.ui.binding.NavigationDrawerBindingImpl;
import res.R;
import resources.Layout2;

/**
 * Binds the session history rows (day, session, no-sessions header, load more), the navigation
 * drawer screen (session history, insights) and the side menu rows to their layouts by the root
 * tag each layout carries.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * SparseIntArray.get returns 0 for a missing key, so the cases start at 1 and 0 means the layout
   * is not handled here.
   */
  private static final SparseIntArray layoutIdToIndex = new SparseIntArray(7);

  static {
    layoutIdToIndex.put(LayoutIds.historyHeader, 1);
    layoutIdToIndex.put(LayoutIds.loadMore, 2);
    layoutIdToIndex.put(LayoutIds.sessionHistory, 3);
    layoutIdToIndex.put(LayoutIds.sessionItem, 4);
    layoutIdToIndex.put(Layout2.navigation_drawer, 5);
    layoutIdToIndex.put(R.layout.view_nav_item, 6);
    layoutIdToIndex.put(R.layout.view_nav_account_item, 7);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, an id that is not in the table gives 0, the switch is skipped and null is
    // returned.
    int index = layoutIdToIndex.get(layoutId);
    if (index > 0) {
      Object tag = view.getTag();
      // A handled layout whose root view has no tag fails at once, before any tag is compared.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (index) {
        case 1:
          // Tags are compared as exact strings; a tag from another layout throws, naming the tag
          // received.
          if ("layout/history_header_0".equals(tag)) return new HistoryHeaderBindingImpl(component, view);
          throw new IllegalArgumentException("The tag for history_header is invalid. Received: " + tag);
        case 2:
          if ("layout/load_more_0".equals(tag)) return new LoadMoreBindingImpl(component, view);
          throw new IllegalArgumentException("The tag for load_more is invalid. Received: " + tag);
        case 3:
          if ("layout/session_history_0".equals(tag)) return new SessionHistoryBindingImpl(component, view);
          throw new IllegalArgumentException("The tag for session_history is invalid. Received: " + tag);
        case 4:
          if ("layout/session_item_0".equals(tag)) return new SessionItemBindingImpl(component, view);
          throw new IllegalArgumentException("The tag for session_item is invalid. Received: " + tag);
        case 5:
          if ("layout/navigation_drawer_0".equals(tag)) return new NavigationDrawerBindingImpl(component, view);
          throw new IllegalArgumentException("The tag for navigation_drawer is invalid. Received: " + tag);
        case 6:
          // The two side menu rows bind to LabelBindingImpl and IconLabelBindingImpl.
          if ("layout/view_nav_item_0".equals(tag)) return new LabelBindingImpl(component, view);
          throw new IllegalArgumentException("The tag for view_nav_item is invalid. Received: " + tag);
        case 7:
          if ("layout/view_nav_account_item_0".equals(tag)) return new IconLabelBindingImpl(component, view);
          throw new IllegalArgumentException("The tag for view_nav_account_item is invalid. Received: " + tag);
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Layouts with several root views are not handled, so this always returns null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer layoutId = LayoutTags.layoutTags.get(tag);
    // An unknown tag gives 0, the same as a null tag.
    return layoutId == null ? 0 : layoutId;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // No BR id names are kept, so this returns null for every id.
    return null;
  }

  /**
   * The reverse table sits in its own nested class, so Java initializes it only when getLayoutId
   * first reads it.
   */
  private static class LayoutTags {
    static final HashMap<String, Integer> layoutTags = new HashMap<>(7);

    static {
      layoutTags.put("layout/history_header_0", LayoutIds.historyHeader);
      layoutTags.put("layout/load_more_0", LayoutIds.loadMore);
      layoutTags.put("layout/session_history_0", LayoutIds.sessionHistory);
      layoutTags.put("layout/session_item_0", LayoutIds.sessionItem);
      layoutTags.put("layout/navigation_drawer_0", Layout2.navigation_drawer);
      layoutTags.put("layout/view_nav_item_0", R.layout.view_nav_item);
      layoutTags.put("layout/view_nav_account_item_0", R.layout.view_nav_account_item);
    }
  }
}
