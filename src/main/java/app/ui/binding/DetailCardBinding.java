/*
 * View binding for the detail card layout. inflate builds the tree, and bind resolves ten required
 * children, from the divider through the overlay, into public final fields, with the CardView root
 * returned by getRoot. Lookups run in the order written and stop at the first missing view, whose
 * resource name goes into the NullPointerException thrown at the end. The binding is built only
 * after all ten are found, so it never holds a null child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import res.R;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class DetailCardBinding implements ViewBinding {
  private final CardView rootView;

  /**
   * A plain View, as is overlay, so its lookup needs no cast and any view type under that id is
   * accepted.
   */
  public final View divider;

  public final AppCompatButton actionButton;

  public final TextView headerText;

  public final AppCompatTextView firstLabel;

  public final AppCompatTextView secondLabel;

  public final AppCompatTextView thirdLabel;

  public final AppCompatTextView fourthLabel;

  public final TextView footerText;

  public final ConstraintLayout contentLayout;

  public final View overlay;

  private DetailCardBinding(CardView rootView, View divider,
      AppCompatButton actionButton, TextView headerText,
      AppCompatTextView firstLabel, AppCompatTextView secondLabel,
      AppCompatTextView thirdLabel, AppCompatTextView fourthLabel,
      TextView footerText, ConstraintLayout contentLayout, View overlay) {
    this.rootView = rootView;
    this.divider = divider;
    this.actionButton = actionButton;
    this.headerText = headerText;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
    this.fourthLabel = fourthLabel;
    this.footerText = footerText;
    this.contentLayout = contentLayout;
    this.overlay = overlay;
  }

  public CardView getRoot() {
    return rootView;
  }

  /**
   * Passing false to the inflater and then calling addView keeps the parent's layout params while
   * leaving attachment to the caller; a true attachToParent with a null parent fails in addView.
   */
  public static DetailCardBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.detail_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DetailCardBinding bind(View rootView) {
    // id holds the last looked-up view so the error can name the missing one
    int id;
    // A break from any check below skips the constructor call and lands on the resource-name
    // lookup after the block.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.detail_action_button;
      AppCompatButton actionButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.header_text;
      TextView headerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      // The four labels are looked up one after another, so if both second_label and fourth_label
      // are absent, only second_label is reported.
      id = R.id.first_label;
      AppCompatTextView firstLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.second_label;
      AppCompatTextView secondLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.third_label;
      AppCompatTextView thirdLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = R.id.fourth_label;
      AppCompatTextView fourthLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (fourthLabel == null) {
        break missingId;
      }

      id = R.id.footer_text;
      TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.card_content_layout;
      ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return means every earlier id was present.
      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      // The root is cast to CardView here rather than checked, so a layout with another top-level
      // type throws ClassCastException instead of the missing-view error.
      return new DetailCardBinding((CardView) rootView, divider, actionButton, headerText,
          firstLabel, secondLabel, thirdLabel, fourthLabel, footerText, contentLayout, overlay);
    }
    // id names the failed lookup, and getResourceName turns it into the package:type/name string
    // used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
