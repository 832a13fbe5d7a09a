/*
 * Wraps an inflated account-field layout with a linear-layout root and exposes its title text,
 * custom edit text, divider and label text as public final fields. Callers either use inflate,
 * which creates the layout and hands its root to bind, or pass an existing root straight to bind.
 * bind resolves the four children by id and builds the holder only when all are present; otherwise
 * it throws, so a returned binding never holds a null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.welvatec.elviepump.ui.accountfield.CustomEditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import res.Id;
import res.Layout2;

public final class AccountFieldBinding implements ViewBinding {
    private final LinearLayout root;

    public final AppCompatTextView titleText;
    public final CustomEditText editText;
    public final View divider;
    public final AppCompatTextView labelText;

    private AccountFieldBinding(
            LinearLayout root,
            AppCompatTextView titleText,
            CustomEditText editText,
            View divider,
            AppCompatTextView labelText
    ) {
        this.root = root;
        this.titleText = titleText;
        this.editText = editText;
        this.divider = divider;
        this.labelText = labelText;
    }

    public LinearLayout getRoot() {
        return root;
    }

    /**
     * parent must be non-null when attachToParent is true. The layout is inflated with attach
     * false and then added by hand, so the returned root is the inflated view itself rather than
     * the parent, while parent still supplies layout parameters.
     */
    public static AccountFieldBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent
    ) {
        View root = inflater.inflate(Layout2.accountField, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AccountFieldBinding bind(View rootView) {
        // id is overwritten before each lookup, so when a lookup returns null, id still holds that
        // view's id and the exception names the first missing child; later children are not
        // checked.
        int id = Id.fieldTitle;
        AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (titleText != null) {
            id = Id.fieldEditText;
            CustomEditText editText = (CustomEditText) ViewBindings.findChildViewById(rootView, id);
            if (editText != null) {
                id = Id.fieldDivider;
                View divider = ViewBindings.findChildViewById(rootView, id);
                if (divider != null) {
                    id = Id.bodyText;
                    AppCompatTextView labelText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                    if (labelText != null) {
                        return new AccountFieldBinding(
                                (LinearLayout) rootView,
                                titleText,
                                editText,
                                divider,
                                labelText
                        );
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

}
