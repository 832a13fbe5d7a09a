/*
 * View binding for the side menu layout: a DrawerLayout root with a FrameLayout container, a
 * content layout, a SollaLorViewItem and a toolbar. bind looks up four children by id in order and
 * throws a NullPointerException naming the first missing one. drawerLayout is the root itself, so
 * it and getRoot are the same view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import com.welvatec.elviepump.ui.navigation.SollaLorViewItem;

import res.R;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class SideMenuBinding implements ViewBinding {
  private final DrawerLayout rootView;

  public final FrameLayout container;

  public final ConstraintLayout contentLayout;

  public final DrawerLayout drawerLayout;

  public final SollaLorViewItem navigationItem;

  public final Toolbar toolbar;

  private SideMenuBinding(DrawerLayout rootView, FrameLayout container,
      ConstraintLayout contentLayout, DrawerLayout drawerLayout,
      SollaLorViewItem navigationItem, Toolbar toolbar) {
    this.rootView = rootView;
    this.container = container;
    this.contentLayout = contentLayout;
    this.drawerLayout = drawerLayout;
    this.navigationItem = navigationItem;
    this.toolbar = toolbar;
  }

  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload that inflates with no parent and never attaches.
   */
  public static SideMenuBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SideMenuBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout's own root, which bind needs;
    // attaching, if asked, happens afterwards through addView.
    View root = inflater.inflate(R.layout.side_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SideMenuBinding bind(View rootView) {
    // id holds the last looked-up view so the error can name the missing one
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a DrawerLayout fails with
      // ClassCastException only after container and content_layout are found.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.navigation_item;
      SollaLorViewItem navigationItem = (SollaLorViewItem) ViewBindings.findChildViewById(rootView, id);
      if (navigationItem == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null, so no public field is null.
      return new SideMenuBinding((DrawerLayout) rootView, container, contentLayout, drawerLayout,
          navigationItem, toolbar);
    }
    // id here is the first missing child, for example R.id.navigation_item when only that child is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
