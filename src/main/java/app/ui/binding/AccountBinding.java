/*
 * Wraps the account layout, whose root is a ConstraintLayout, and exposes seven required children
 * as fields. The inflate overloads inflate that layout and pass its root to bind. bind looks the
 * children up one by one and builds the binding only if all are present; otherwise it throws a
 * NullPointerException naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvatec.elviepump.ui.accountfield.AccountField;

import resources.Id;
import resources.Layout2;

public final class AccountBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout accountLayout;

  @NonNull
  public final AppCompatTextView labelDetails;

  @NonNull
  public final AppCompatTextView labelNoDetailsFound;

  @NonNull
  public final AccountField profileAge;

  @NonNull
  public final AppCompatImageView profileImage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolbar;

  private AccountBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout accountLayout,
      @NonNull AppCompatTextView labelDetails, @NonNull AppCompatTextView labelNoDetailsFound,
      @NonNull AccountField profileAge, @NonNull AppCompatImageView profileImage,
      @NonNull ProgressBar progressBar, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.accountLayout = accountLayout;
    this.labelDetails = labelDetails;
    this.labelNoDetailsFound = labelNoDetailsFound;
    this.profileAge = profileAge;
    this.profileImage = profileImage;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root layout parameters from the parent
    // without attaching it. Attaching happens next, and only when asked, which then requires a
    // non-null parent.
    View root = inflater.inflate(Layout2.account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById searches only below rootView, never rootView itself, which is why the
      // root is taken by cast instead of by lookup.
      id = Id.account_layout;
      LinearLayout accountLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountLayout == null) {
        break missingId;
      }

      // Lookups use the IDs as written, not the field names: labelDetails comes from
      // Id.account_label and profileAge from Id.account_field.
      id = Id.account_label;
      AppCompatTextView labelDetails = ViewBindings.findChildViewById(rootView, id);
      if (labelDetails == null) {
        break missingId;
      }

      id = Id.label_no_details_found;
      AppCompatTextView labelNoDetailsFound = ViewBindings.findChildViewById(rootView, id);
      if (labelNoDetailsFound == null) {
        break missingId;
      }

      id = Id.account_field;
      AccountField profileAge = ViewBindings.findChildViewById(rootView, id);
      if (profileAge == null) {
        break missingId;
      }

      id = Id.profile_image;
      AppCompatImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = Id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = Id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast happens after all lookups, so a root that is not a ConstraintLayout fails with
      // ClassCastException only once every child was found.
      return new AccountBinding((ConstraintLayout) rootView, accountLayout, labelDetails,
          labelNoDetailsFound, profileAge, profileImage, progressBar, toolbar);
    }
    // If both the progress bar and the toolbar are missing, id holds Id.progress_bar here, because
    // the lookups stop at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
