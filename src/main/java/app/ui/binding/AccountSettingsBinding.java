/*
 * Gives typed references to the sixteen child views of the account settings layout and to its
 * ConstraintLayout root, so callers need no repeated lookups or casts. Every instance comes from
 * bind: either directly on a view that is already inflated, or through inflate, which inflates
 * Layout2.accountSettings and then calls bind. bind checks each required child in a fixed order
 * and stops at the first one that is absent, throwing a NullPointerException that names that ID.
 * So a binding that is returned never holds a null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.welvatec.elviepump.ui.accountfield.AccountField;

import res.Id;
import res.Layout2;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

/**
 * Binding class for the account settings layout.
 */
public final class AccountSettingsBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot; it is the same view that was passed to bind,
     * cast to ConstraintLayout.
     */
    private final ConstraintLayout rootView;
    public final LinearLayout contentLayout;
    public final Toolbar toolbar;
    /**
     * Filled from Id.accountTitle, not from an ID that matches the field name, so a change to that
     * ID in the layout must be matched in bind.
     */
    public final AppCompatTextView titleText;
    public final AppCompatImageView avatarImage;
    /**
     * The phone, email and password fields are AccountField views cast directly in bind, so the
     * layout must declare that class or a subclass under each of these IDs.
     */
    public final AccountField phoneField;
    public final AccountField emailField;
    public final AppCompatTextView actionText;
    public final NestedScrollView scrollContainer;
    public final AccountField passwordField;
    public final AppCompatTextView statusText;
    public final ProgressBar progressBar;
    public final AppCompatTextView subtitleText;
    public final AppCompatCheckBox secondCheckBox;
    public final AppCompatCheckBox firstCheckBox;
    public final AppCompatTextView hintText;
    public final AppCompatTextView footerText;

    /**
     * Private, so bind is the only way to build an instance. The parameter order differs from the
     * lookup order in bind, and several parameters share a type: six text views, three
     * AccountFields and two checkboxes. Two same-typed arguments swapped in the call would still
     * compile but would wire the wrong views.
     */
    private AccountSettingsBinding(@NonNull ConstraintLayout rootView,
                                   @NonNull LinearLayout contentLayout,
                                   @NonNull Toolbar toolbar,
                                   @NonNull AppCompatTextView titleText,
                                   @NonNull AppCompatImageView avatarImage,
                                   @NonNull AccountField phoneField,
                                   @NonNull AccountField emailField,
                                   @NonNull AppCompatTextView actionText,
                                   @NonNull NestedScrollView scrollContainer,
                                   @NonNull AccountField passwordField,
                                   @NonNull AppCompatTextView statusText,
                                   @NonNull ProgressBar progressBar,
                                   @NonNull AppCompatTextView subtitleText,
                                   @NonNull AppCompatCheckBox secondCheckBox,
                                   @NonNull AppCompatCheckBox firstCheckBox,
                                   @NonNull AppCompatTextView hintText,
                                   @NonNull AppCompatTextView footerText) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.firstCheckBox = firstCheckBox;
        this.secondCheckBox = secondCheckBox;
        this.emailField = emailField;
        this.avatarImage = avatarImage;
        this.passwordField = passwordField;
        this.phoneField = phoneField;
        this.footerText = footerText;
        this.progressBar = progressBar;
        this.statusText = statusText;
        this.scrollContainer = scrollContainer;
        this.actionText = actionText;
        this.hintText = hintText;
        this.toolbar = toolbar;
    }

    /**
     * Finds each child below rootView by ID and casts it to the expected type; the labeled block
     * lets any null result jump straight to the error path. A view found under the right ID but of
     * another type throws ClassCastException instead, and rootView itself must be a
     * ConstraintLayout.
     */
    @NonNull
    public static AccountSettingsBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that after a break it still holds the ID of the
        // lookup that failed.
        int id;
        missingId:
        {
            // Each step assigns id before it searches, which keeps the error message accurate. For
            // example, if contentLayout, titleText and subtitleText are found but firstCheckBox is
            // not, id equals Id.firstCheckBox when the break runs, and that is the ID the
            // exception reports.
            id = Id.contentLayout;
            LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = Id.accountTitle;
            AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = Id.subtitleText;
            AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = Id.firstCheckBox;
            AppCompatCheckBox firstCheckBox = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
            if (firstCheckBox == null) {
                break missingId;
            }

            id = Id.secondCheckBox;
            AppCompatCheckBox secondCheckBox = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
            if (secondCheckBox == null) {
                break missingId;
            }

            id = Id.emailField;
            AccountField emailField = (AccountField) ViewBindings.findChildViewById(rootView, id);
            if (emailField == null) {
                break missingId;
            }

            id = Id.avatarImage;
            AppCompatImageView avatarImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = Id.passwordField;
            AccountField passwordField = (AccountField) ViewBindings.findChildViewById(rootView, id);
            if (passwordField == null) {
                break missingId;
            }

            id = Id.phoneField;
            AccountField phoneField = (AccountField) ViewBindings.findChildViewById(rootView, id);
            if (phoneField == null) {
                break missingId;
            }

            id = Id.footerText;
            AppCompatTextView footerText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = Id.progressBar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = Id.statusText;
            AppCompatTextView statusText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = Id.scrollContainer;
            NestedScrollView scrollContainer = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
            if (scrollContainer == null) {
                break missingId;
            }

            id = Id.actionText;
            AppCompatTextView actionText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (actionText == null) {
                break missingId;
            }

            id = Id.hintText;
            AppCompatTextView hintText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            id = Id.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Reached only when all sixteen lookups succeeded; the root is cast only at this
            // point, after every child has been checked.
            return new AccountSettingsBinding((ConstraintLayout) rootView, contentLayout, toolbar,
                titleText, avatarImage, phoneField, emailField, actionText, scrollContainer,
                passwordField, statusText, progressBar, subtitleText, secondCheckBox, firstCheckBox,
                hintText, footerText);
        }
        // Turns the numeric ID into its resource name through the root's Resources, so the
        // exception names the layout ID rather than an integer.
        int resourceId = id;
        String resourceName = rootView.getResources().getResourceName(resourceId);
        throw new NullPointerException("Missing required view with ID: "
            + resourceName);
    }

    /**
     * Inflates with no parent and without attaching it, so the root's XML layout params are not
     * resolved against any container.
     */
    @NonNull
    public static AccountSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is passed to the inflater only so that layout params are generated from it;
     * attaching is always false there, and the view is added by hand when asked. This way the
     * method returns the inflated layout root rather than the parent. With attachToParent true,
     * parent must be non-null or addView fails.
     */
    @NonNull
    public static AccountSettingsBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        View layoutView = inflater.inflate(Layout2.accountSettings, parent, false);
        if (attachToParent) {
            parent.addView(layoutView);
        }
        return bind(layoutView);
    }

    /**
     * Declares ConstraintLayout as the return type, narrower than the interface's View, so callers
     * need no cast.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
