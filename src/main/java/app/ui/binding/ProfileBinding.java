/*
 * View binding for the profile layout: a ConstraintLayout root holding an avatar container and
 * image, name, email and phone texts, and a toolbar. bind resolves the six required children by id
 * in order and throws a NullPointerException naming the first one that is absent. It builds the
 * binding only when all six are found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import res.R;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ProfileBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final LinearLayout avatarContainer;

  public final AppCompatTextView nameText;

  public final AppCompatImageView avatarImage;

  public final AppCompatTextView emailText;

  public final AppCompatTextView phoneText;

  public final Toolbar toolbar;

  private ProfileBinding(ConstraintLayout rootView,
      LinearLayout avatarContainer, AppCompatTextView nameText,
      AppCompatImageView avatarImage, AppCompatTextView emailText,
      AppCompatTextView phoneText, Toolbar toolbar) {
    this.rootView = rootView;
    this.avatarContainer = avatarContainer;
    this.nameText = nameText;
    this.avatarImage = avatarImage;
    this.emailText = emailText;
    this.phoneText = phoneText;
    this.toolbar = toolbar;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is never attached and receives no parent layout params.
   */
  public static ProfileBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ProfileBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false and then added by hand, so the returned view is the profile
    // root itself rather than the parent; a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ProfileBinding bind(View rootView) {
    // id holds the last looked-up view so the error can name the missing one
    int id;
    missingId: {
      // The avatar container is checked before the avatar image, so if both are missing, only the
      // container is reported.
      id = R.id.avatar_container;
      LinearLayout avatarContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (avatarContainer == null) {
        break missingId;
      }

      id = R.id.name_text;
      AppCompatTextView nameText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.avatar_image;
      AppCompatImageView avatarImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.email_text;
      AppCompatTextView emailText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = R.id.phone_text;
      AppCompatTextView phoneText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      // Example: if only the toolbar is missing, five lookups pass, the break leaves id at
      // R.id.toolbar, and the message names that id.
      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast without a check, so a top view other than a ConstraintLayout throws
      // ClassCastException here, after all the lookups.
      return new ProfileBinding((ConstraintLayout) rootView, avatarContainer, nameText, avatarImage,
          emailText, phoneText, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
