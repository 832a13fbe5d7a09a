/*
 * Wraps a card item layout rooted in a CardView and exposes six required children, including its
 * inner ConstraintLayout wrapper. Only the three-argument inflate exists, so callers pass a parent
 * argument, which may still be null. bind then looks the children up and either builds the binding
 * or throws, naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.Id;
import resources.Layout2;

public final class CardItemBinding implements ViewBinding {

  @NonNull
  private final CardView rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView labelLeft;

  @NonNull
  public final TextView labelRight;

  @NonNull
  public final AppCompatTextView secureLabel;

  @NonNull
  public final AppCompatButton signOutButton;

  @NonNull
  public final ConstraintLayout wrapper;

  private CardItemBinding(@NonNull CardView rootView,
      @NonNull View divider, @NonNull TextView labelLeft, @NonNull TextView labelRight,
      @NonNull AppCompatTextView secureLabel, @NonNull AppCompatButton signOutButton,
      @NonNull ConstraintLayout wrapper) {
    this.rootView = rootView;
    this.divider = divider;
    this.labelLeft = labelLeft;
    this.labelRight = labelRight;
    this.secureLabel = secureLabel;
    this.signOutButton = signOutButton;
    this.wrapper = wrapper;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against the parent without attaching gives the card layout parameters suited to
    // that parent; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(Layout2.card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = Id.divider;
      // divider is typed as a plain View, so any view type with this ID satisfies the lookup.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = Id.label_left;
      TextView labelLeft = ViewBindings.findChildViewById(rootView, id);
      if (labelLeft == null) {
        break missingId;
      }

      id = Id.label_right;
      TextView labelRight = ViewBindings.findChildViewById(rootView, id);
      if (labelRight == null) {
        break missingId;
      }

      id = Id.secure_label;
      AppCompatTextView secureLabel = ViewBindings.findChildViewById(rootView, id);
      if (secureLabel == null) {
        break missingId;
      }

      id = Id.sign_out_button;
      AppCompatButton signOutButton = ViewBindings.findChildViewById(rootView, id);
      if (signOutButton == null) {
        break missingId;
      }

      // The wrapper field is filled from Id.card_wrapper; the field name does not match the ID.
      id = Id.card_wrapper;
      ConstraintLayout wrapper = ViewBindings.findChildViewById(rootView, id);
      if (wrapper == null) {
        break missingId;
      }

      // Casting the root to CardView comes last, after every child has been found.
      return new CardItemBinding((CardView) rootView, divider, labelLeft, labelRight,
          secureLabel, signOutButton, wrapper);
    }
    // The message names the resource behind id, which is the first of the six IDs whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
