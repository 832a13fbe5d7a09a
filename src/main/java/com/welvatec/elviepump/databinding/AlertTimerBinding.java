/*
 * Gives typed access to the alert_timer layout's title, countdown text and two buttons. inflate
 * builds the view tree and passes its root to bind, which resolves each child by id and checks all
 * four before constructing the binding. The binding holds only the views and no timer state;
 * callers set the texts and listeners through the public fields.
 */
package com.welvatec.elviepump.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvatec.elviepump.R;

/**
 * View binding for alert_timer: a vertical LinearLayout root and its 4 children.
 */
public final class AlertTimerBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView titleText;
  public final TextView timeLeftText;
  public final Button firstButton;
  public final Button secondButton;

  private AlertTimerBinding(LinearLayout rootView, TextView titleText, TextView timeLeftText, Button firstButton, Button secondButton) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.timeLeftText = timeLeftText;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static AlertTimerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params for the root, and attaching happens separately
    // below. A null parent with attachToParent set to true fails at addView.
    View root = inflater.inflate(R.layout.alert_timer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AlertTimerBinding bind(View rootView) {
    TextView titleText = ViewBindings.findChildViewById(rootView, R.id.titleText);
    TextView timeLeftText = ViewBindings.findChildViewById(rootView, R.id.timeLeftText);
    Button firstButton = ViewBindings.findChildViewById(rootView, R.id.firstButton);
    Button secondButton = ViewBindings.findChildViewById(rootView, R.id.secondButton);
    if (titleText == null || timeLeftText == null || firstButton == null || secondButton == null) {
      throw new NullPointerException("Missing required view in alert_timer");
    }
    // The root must be a LinearLayout, or the cast throws ClassCastException.
    return new AlertTimerBinding((LinearLayout) rootView, titleText, timeLeftText, firstButton, secondButton);
  }
}
