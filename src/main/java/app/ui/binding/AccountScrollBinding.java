/*
 * Wraps the scrolling account layout, whose root is a ScrollView, and exposes twelve required
 * children as fields. inflate passes the layout through bind, which looks up each child under the
 * root in a fixed order. If all are found, bind casts the root and builds the binding. A missing
 * child ends the labeled block early and turns into a NullPointerException whose message carries
 * that ID's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvatec.elviepump.ui.accountfield.AccountField;

import resources.Id;
import resources.Layout2;

public final class AccountScrollBinding implements ViewBinding {

  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatTextView labelDetails;

  @NonNull
  public final AppCompatTextView labelNoDetailsFound;

  @NonNull
  public final AccountField profileAge;

  @NonNull
  public final AppCompatTextView profileAgeLabel;

  @NonNull
  public final LinearLayout profileDetails;

  @NonNull
  public final AppCompatTextView profileEmailLabel;

  @NonNull
  public final AppCompatImageView profileImage;

  @NonNull
  public final AccountField profileWeight;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatTextView signOutLabel;

  @NonNull
  public final Space signOutSpace;

  @NonNull
  public final Toolbar toolbar;

  private AccountScrollBinding(@NonNull ScrollView rootView, @NonNull AppCompatTextView labelDetails,
      @NonNull AppCompatTextView labelNoDetailsFound, @NonNull AccountField profileAge,
      @NonNull AppCompatTextView profileAgeLabel, @NonNull LinearLayout profileDetails,
      @NonNull AppCompatTextView profileEmailLabel, @NonNull AppCompatImageView profileImage,
      @NonNull AccountField profileWeight, @NonNull ProgressBar progressBar,
      @NonNull AppCompatTextView signOutLabel, @NonNull Space signOutSpace,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.labelDetails = labelDetails;
    this.labelNoDetailsFound = labelNoDetailsFound;
    this.profileAge = profileAge;
    this.profileAgeLabel = profileAgeLabel;
    this.profileDetails = profileDetails;
    this.profileEmailLabel = profileEmailLabel;
    this.profileImage = profileImage;
    this.profileWeight = profileWeight;
    this.progressBar = progressBar;
    this.signOutLabel = signOutLabel;
    this.signOutSpace = signOutSpace;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountScrollBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no layout parameters from a container; use the three-argument
    // form when the root will live in one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Layout2.account_scroll, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountScrollBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before its lookup, so when the block is left early, id is exactly the ID
    // that failed.
    missingId: {
      id = Id.label_details;
      AppCompatTextView labelDetails = ViewBindings.findChildViewById(rootView, id);
      if (labelDetails == null) {
        break missingId;
      }

      id = Id.label_no_details_found;
      AppCompatTextView labelNoDetailsFound = ViewBindings.findChildViewById(rootView, id);
      if (labelNoDetailsFound == null) {
        break missingId;
      }

      // profileAge and profileWeight are both AccountField views and differ only by ID; swapping
      // the two IDs would swap the fields silently, with no exception.
      id = Id.profile_age;
      AccountField profileAge = ViewBindings.findChildViewById(rootView, id);
      if (profileAge == null) {
        break missingId;
      }

      id = Id.profile_age_label;
      AppCompatTextView profileAgeLabel = ViewBindings.findChildViewById(rootView, id);
      if (profileAgeLabel == null) {
        break missingId;
      }

      id = Id.profile_details;
      LinearLayout profileDetails = ViewBindings.findChildViewById(rootView, id);
      if (profileDetails == null) {
        break missingId;
      }

      id = Id.profile_email_label;
      AppCompatTextView profileEmailLabel = ViewBindings.findChildViewById(rootView, id);
      if (profileEmailLabel == null) {
        break missingId;
      }

      // Id.profile_image, Id.progress_bar, Id.label_no_details_found and Id.toolbar are also
      // looked up by AccountBinding. Each search is limited to its own root, so the same ID in
      // both layouts does not cross over.
      id = Id.profile_image;
      AppCompatImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = Id.profile_weight;
      AccountField profileWeight = ViewBindings.findChildViewById(rootView, id);
      if (profileWeight == null) {
        break missingId;
      }

      id = Id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = Id.sign_out_label;
      AppCompatTextView signOutLabel = ViewBindings.findChildViewById(rootView, id);
      if (signOutLabel == null) {
        break missingId;
      }

      id = Id.sign_out_space;
      Space signOutSpace = ViewBindings.findChildViewById(rootView, id);
      if (signOutSpace == null) {
        break missingId;
      }

      id = Id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The ScrollView cast comes after all twelve lookups; a root of another type passes the
      // lookups and fails here with ClassCastException.
      return new AccountScrollBinding((ScrollView) rootView, labelDetails, labelNoDetailsFound,
          profileAge, profileAgeLabel, profileDetails, profileEmailLabel, profileImage,
          profileWeight, progressBar, signOutLabel, signOutSpace, toolbar);
    }
    // getResourceName throws Resources.NotFoundException instead if the ID is not a known
    // resource, so the NullPointerException depends on the ID existing in the app's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
