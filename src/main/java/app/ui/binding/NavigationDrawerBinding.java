/*
 * Declares the data-binding class for the navigation drawer layout, holding the drawer root and
 * four child views. inflate always inflates without a parent and without attaching, then lets the
 * data-binding library create the concrete subclass.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.welvatec.elviepump.ui.navigation.SollaLorViewItem;

import resources.Layout2;

public abstract class NavigationDrawerBinding extends ViewDataBinding {

  public final DrawerLayout drawerLayout;

  public final TextView titleText;

  public final RecyclerView itemList;

  public final SollaLorViewItem navigationItem;

  public final Toolbar toolbar;

  protected NavigationDrawerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DrawerLayout drawerLayout, TextView titleText, RecyclerView itemList,
      SollaLorViewItem navigationItem, Toolbar toolbar) {
    // _localFieldCount is the number of observable slots; the subclass passes 0, since nothing in
    // this layout is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.drawerLayout = drawerLayout;
    this.titleText = titleText;
    this.itemList = itemList;
    this.navigationItem = navigationItem;
    this.toolbar = toolbar;
  }

  @NonNull
  public static NavigationDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NavigationDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false means the root gets no layout parameters from a container and must be
    // added to one by the caller.
    return ((NavigationDrawerBinding)ViewDataBinding.inflateInternal(inflater, Layout2.navigation_drawer, null, false, component));
  }
}
