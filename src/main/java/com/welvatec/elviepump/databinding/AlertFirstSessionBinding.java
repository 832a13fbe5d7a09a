/*
 * Wraps alert_first_session so callers reach its header, web view, footer and action button as
 * fields. inflate builds the tree and calls bind, which looks up each child by id, fails if any is
 * absent and passes them all to the private constructor. Nothing is looked up again afterwards.
 */
package com.welvatec.elviepump.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvatec.elviepump.R;

/**
 * View binding for alert_first_session: a vertical LinearLayout root and its 4 children.
 */
public final class AlertFirstSessionBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView headerText;
  public final WebView webView;
  public final TextView footerText;
  public final Button actionButton;

  private AlertFirstSessionBinding(LinearLayout rootView, TextView headerText, WebView webView, TextView footerText, Button actionButton) {
    this.rootView = rootView;
    this.headerText = headerText;
    this.webView = webView;
    this.footerText = footerText;
    this.actionButton = actionButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * parent is given to inflate only for layout params. Attaching is done through addView so the
   * method can still return the layout's own root. With attachToParent true, a null parent fails
   * at addView.
   */
  public static AlertFirstSessionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.alert_first_session, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AlertFirstSessionBinding bind(View rootView) {
    TextView headerText = ViewBindings.findChildViewById(rootView, R.id.headerText);
    WebView webView = ViewBindings.findChildViewById(rootView, R.id.webView);
    TextView footerText = ViewBindings.findChildViewById(rootView, R.id.footerText);
    Button actionButton = ViewBindings.findChildViewById(rootView, R.id.actionButton);
    // All four views are required. An absent id throws before any binding object exists, and the
    // message names the layout.
    if (headerText == null || webView == null || footerText == null || actionButton == null) {
      throw new NullPointerException("Missing required view in alert_first_session");
    }
    // The cast assumes the root view is a LinearLayout and throws if it is not.
    return new AlertFirstSessionBinding((LinearLayout) rootView, headerText, webView, footerText, actionButton);
  }
}
