/*
 * Wraps a layout whose root is a DrawerLayout and exposes its four required children as fields.
 * Both inflate overloads inflate the session layout and hand the result to bind. bind looks each
 * child up under the root and either builds the binding or throws, naming the first ID it could
 * not find. The root is stored twice, as the private root returned by getRoot and as the public
 * drawer field, so both refer to the same view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvatec.elviepump.ui.navigation.SollaLorViewItem;
import com.welvatec.elviepump.util.SessionDetailsView;

import resources.Id;
import resources.Layout2;

public final class SessionBinding implements ViewBinding {

  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawer;

  @NonNull
  public final ComposeView navContent;

  @NonNull
  public final RecyclerView sidePanel;

  @NonNull
  public final SollaLorViewItem sideMenuItem;

  @NonNull
  public final SessionDetailsView sideSessionDetails;

  private SessionBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawer,
      @NonNull ComposeView navContent, @NonNull RecyclerView sidePanel,
      @NonNull SollaLorViewItem sideMenuItem,
      @NonNull SessionDetailsView sideSessionDetails) {
    this.rootView = rootView;
    this.drawer = drawer;
    this.navContent = navContent;
    this.sidePanel = sidePanel;
    this.sideMenuItem = sideMenuItem;
    this.sideSessionDetails = sideSessionDetails;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SessionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attachToRoot false lets the parent supply layout
    // parameters and leaves attaching to the next step. attachToParent true needs a non-null
    // parent, since addView is then called on it.
    View root = inflater.inflate(Layout2.session, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SessionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a DrawerLayout fails with
      // ClassCastException rather than the missing-ID exception.
      DrawerLayout drawer = (DrawerLayout) rootView;

      id = Id.nav_content;
      ComposeView navContent = ViewBindings.findChildViewById(rootView, id);
      if (navContent == null) {
        break missingId;
      }

      id = Id.side_panel;
      RecyclerView sidePanel = ViewBindings.findChildViewById(rootView, id);
      if (sidePanel == null) {
        break missingId;
      }

      id = Id.navigation_item;
      SollaLorViewItem sideMenuItem = ViewBindings.findChildViewById(rootView, id);
      if (sideMenuItem == null) {
        break missingId;
      }

      id = Id.side_session_details;
      SessionDetailsView sideSessionDetails = ViewBindings.findChildViewById(rootView, id);
      if (sideSessionDetails == null) {
        break missingId;
      }

      return new SessionBinding((DrawerLayout) rootView, drawer, navContent, sidePanel,
          sideMenuItem, sideSessionDetails);
    }
    // id still holds the last ID tried, so the message names the first absent view in lookup
    // order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
