/*
 * Wraps the alert_cancel_firmware_upgrade layout so code reaches its title, message and two
 * buttons through fields instead of id lookups. inflate builds the view tree and hands it to bind.
 * bind finds each child by id, checks that all of them exist and passes them to the private
 * constructor. After that, the fields stay fixed for the life of the binding.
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
 * View binding for alert_cancel_firmware_upgrade: a vertical LinearLayout root and its 4 children.
 */
public final class AlertCancelFirmwareUpgradeBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView titleText;
  public final TextView messageText;
  public final Button primaryButton;
  public final Button secondaryButton;

  private AlertCancelFirmwareUpgradeBinding(LinearLayout rootView, TextView titleText, TextView messageText, Button primaryButton, Button secondaryButton) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.messageText = messageText;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflating with attachToParent false still gives the root layout params from parent, and it
   * makes inflate return the root rather than the parent. The root is then added by hand when
   * asked. parent must be non-null when attachToParent is true.
   */
  public static AlertCancelFirmwareUpgradeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.alert_cancel_firmware_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AlertCancelFirmwareUpgradeBinding bind(View rootView) {
    TextView titleText = ViewBindings.findChildViewById(rootView, R.id.titleText);
    TextView messageText = ViewBindings.findChildViewById(rootView, R.id.messageText);
    Button primaryButton = ViewBindings.findChildViewById(rootView, R.id.primaryButton);
    Button secondaryButton = ViewBindings.findChildViewById(rootView, R.id.secondaryButton);
    // One missing id fails the whole binding with a message naming the layout, instead of leaving
    // a null field to fail later.
    if (titleText == null || messageText == null || primaryButton == null || secondaryButton == null) {
      throw new NullPointerException("Missing required view in alert_cancel_firmware_upgrade");
    }
    // The cast throws ClassCastException if the layout's root is not a LinearLayout.
    return new AlertCancelFirmwareUpgradeBinding((LinearLayout) rootView, titleText, messageText, primaryButton, secondaryButton);
  }
}
