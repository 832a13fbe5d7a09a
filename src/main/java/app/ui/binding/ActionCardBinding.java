/*
 * View binding for the action card layout. inflate builds the view tree, and bind looks up six
 * required children by id and returns a binding that exposes them as public final fields, with the
 * CardView root behind getRoot. bind checks the ids in a fixed order and stops at the first one
 * that is absent, throwing a NullPointerException that names that id's resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import res.R;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ActionCardBinding implements ViewBinding {
  private final CardView rootView;

  public final View divider;

  public final AppCompatButton actionButton;

  public final AppCompatImageView iconImage;

  public final TextView titleText;

  public final TextView subtitleText;

  public final ConstraintLayout contentLayout;

  private ActionCardBinding(CardView rootView, View divider,
      AppCompatButton actionButton, AppCompatImageView iconImage,
      TextView titleText, TextView subtitleText,
      ConstraintLayout contentLayout) {
    this.rootView = rootView;
    this.divider = divider;
    this.actionButton = actionButton;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.contentLayout = contentLayout;
  }

  public CardView getRoot() {
    return rootView;
  }

  public static ActionCardBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated with the parent but not attached, so the parent's layout params are applied and the
    // inflater returns the card root itself; attaching happens only when asked, and a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.action_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActionCardBinding bind(View rootView) {
    // id holds the last looked-up view so the error can name the missing one
    int id;
    // A failed lookup breaks out of this block, skipping the remaining lookups and the
    // constructor, and falls through to the throw below.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.card_action_button;
      AppCompatButton actionButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.icon_image;
      AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // Example: if the title text is missing, id still holds R.id.card_title_text at the break,
      // so the message names that resource and the subtitle and content layout are never looked
      // up.
      id = R.id.card_title_text;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.card_content_layout;
      ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The root cast assumes the layout's top view is a CardView; any other type throws
      // ClassCastException here.
      return new ActionCardBinding((CardView) rootView, divider, actionButton, iconImage, titleText,
          subtitleText, contentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
