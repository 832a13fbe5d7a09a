/*
 * Gives typed access to the alert_simple layout's views. inflate builds the view tree from the
 * layout resource and hands it to bind, which looks up each required child by id and wraps the
 * root together with them. Callers read the public fields and getRoot after using either entry
 * point. The fields are final, so one binding always refers to the same view tree.
 */
package com.welvatec.elviepump.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvatec.elviepump.R;

/**
 * View binding for alert_simple: a ConstraintLayout root and its 5 children.
 */
public final class AlertSimpleBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView iconImage;
  public final TextView bodyText;
  public final TextView titleText;
  public final Button secondButton;
  public final Button buttonNegative;

  private AlertSimpleBinding(ConstraintLayout rootView, ImageView iconImage, TextView bodyText, TextView titleText, Button secondButton, Button buttonNegative) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.bodyText = bodyText;
    this.titleText = titleText;
    this.secondButton = secondButton;
    this.buttonNegative = buttonNegative;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The layout is inflated without attaching, so bind works on a detached root. When
   * attachToParent is true, parent must be non-null, because addView is called on it directly.
   */
  public static AlertSimpleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.alert_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AlertSimpleBinding bind(View rootView) {
    ImageView iconImage = ViewBindings.findChildViewById(rootView, R.id.iconImage);
    TextView bodyText = ViewBindings.findChildViewById(rootView, R.id.bodyText);
    TextView titleText = ViewBindings.findChildViewById(rootView, R.id.titleText);
    Button secondButton = ViewBindings.findChildViewById(rootView, R.id.secondButton);
    Button buttonNegative = ViewBindings.findChildViewById(rootView, R.id.buttonNegative);
    // A layout variant that lacks any of the five ids fails here at once, instead of leaving a
    // null field for a later setText or click listener.
    if (iconImage == null || bodyText == null || titleText == null || secondButton == null || buttonNegative == null) {
      throw new NullPointerException("Missing required view in alert_simple");
    }
    // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
    // ClassCastException.
    return new AlertSimpleBinding((ConstraintLayout) rootView, iconImage, bodyText, titleText, secondButton, buttonNegative);
  }
}
