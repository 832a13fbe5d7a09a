/*
 * View binding for the volume card layout: a CardView root holding a divider, title and value
 * texts, a CircularPumpVolumesView, an action button and a content layout. bind finds the six
 * required children by id in order and stops at the first one missing, throwing a
 * NullPointerException that names it. Otherwise it returns a binding whose public fields are all
 * non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.welvatec.elviepump.ui.main.customviews.CircularPumpVolumesView;

import res.R;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class VolumeCardBinding implements ViewBinding {
  private final CardView rootView;

  public final View divider;

  public final TextView titleText;

  public final TextView valueText;

  public final CircularPumpVolumesView volumesView;

  public final AppCompatButton actionButton;

  public final ConstraintLayout contentLayout;

  private VolumeCardBinding(CardView rootView, View divider,
      TextView titleText, TextView valueText,
      CircularPumpVolumesView volumesView, AppCompatButton actionButton,
      ConstraintLayout contentLayout) {
    this.rootView = rootView;
    this.divider = divider;
    this.titleText = titleText;
    this.valueText = valueText;
    this.volumesView = volumesView;
    this.actionButton = actionButton;
    this.contentLayout = contentLayout;
  }

  public CardView getRoot() {
    return rootView;
  }

  public static VolumeCardBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the card root itself, which bind expects; a true
    // attachToParent then adds it and needs a non-null parent.
    View root = inflater.inflate(R.layout.volume_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static VolumeCardBinding bind(View rootView) {
    // id holds the last looked-up view so the error can name the missing one
    int id;
    missingId: {
      id = R.id.divider;
      // The divider is a plain View, so no cast can fail for it; the typed lookups below throw
      // ClassCastException if their id names a view of another class.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.value_text;
      TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.volumes_view;
      CircularPumpVolumesView volumesView = (CircularPumpVolumesView) ViewBindings.findChildViewById(rootView, id);
      if (volumesView == null) {
        break missingId;
      }

      // Example: if the button is missing, id is R.id.volume_action_button at the break, the
      // content layout is never looked up, and the message names the button id.
      id = R.id.volume_action_button;
      AppCompatButton actionButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.card_content_layout;
      ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The root is cast to CardView only here, after every child has been found.
      return new VolumeCardBinding((CardView) rootView, divider, titleText, valueText, volumesView,
          actionButton, contentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
