/*
 * View binding for the main drawer layout: a DrawerLayout root with header texts, two buttons, a
 * SollaLorViewItem and a toolbar. bind looks up eight children by id in a fixed order, stops at
 * the first missing one and throws a NullPointerException that names it. drawerLayout is not
 * looked up; it is the root itself, so it and getRoot return the same view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import com.welvatec.elviepump.ui.navigation.SollaLorViewItem;

import res.R;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class MainDrawerBinding implements ViewBinding {
  private final DrawerLayout rootView;

  public final AppCompatTextView headerTitle;

  public final ConstraintLayout contentLayout;

  public final AppCompatTextView subtitle;

  public final AppCompatButton logoutButton;

  public final DrawerLayout drawerLayout;

  public final SollaLorViewItem navigationItem;

  public final AppCompatButton actionButton;

  public final AppCompatTextView versionText;

  public final Toolbar toolbar;

  private MainDrawerBinding(DrawerLayout rootView,
      AppCompatTextView headerTitle, ConstraintLayout contentLayout,
      AppCompatTextView subtitle, AppCompatButton logoutButton,
      DrawerLayout drawerLayout, SollaLorViewItem navigationItem,
      AppCompatButton actionButton, AppCompatTextView versionText,
      Toolbar toolbar) {
    this.rootView = rootView;
    this.headerTitle = headerTitle;
    this.contentLayout = contentLayout;
    this.subtitle = subtitle;
    this.logoutButton = logoutButton;
    this.drawerLayout = drawerLayout;
    this.navigationItem = navigationItem;
    this.actionButton = actionButton;
    this.versionText = versionText;
    this.toolbar = toolbar;
  }

  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * No-parent overload: the root gets no layout params from a parent and is never attached.
   */
  public static MainDrawerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MainDrawerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that attachment stays under the caller's control through
    // attachToParent; a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.main_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MainDrawerBinding bind(View rootView) {
    // id holds the last looked-up view so the error can name the missing one
    int id;
    // A break is the only way to reach the throw, because this block ends in a return.
    missingId: {
      id = R.id.container;
      AppCompatTextView headerTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.subtitle;
      AppCompatTextView subtitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.logout_button;
      AppCompatButton logoutButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }

      // Taken from the root without a lookup, so it can never be the missing view; a root that is
      // not a DrawerLayout throws ClassCastException here, after the first four lookups have
      // passed.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      // The view is cast directly to SollaLorViewItem, so a view of another type under this id
      // throws ClassCastException rather than being reported missing.
      id = R.id.navigation_item;
      SollaLorViewItem navigationItem = (SollaLorViewItem) ViewBindings.findChildViewById(rootView, id);
      if (navigationItem == null) {
        break missingId;
      }

      id = R.id.action_button;
      AppCompatButton actionButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.version_text;
      AppCompatTextView versionText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      // Example: with the toolbar absent, seven lookups succeed, id ends as R.id.toolbar, and the
      // message names that resource.
      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // All nine children are non-null here, so none of the public fields holds null.
      return new MainDrawerBinding((DrawerLayout) rootView, headerTitle, contentLayout, subtitle,
          logoutButton, drawerLayout, navigationItem, actionButton, versionText, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
