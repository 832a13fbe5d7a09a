/*
 * Binds a layout that shows a label, a quarter-circle view and an icon inside a constraint-layout
 * root. inflate creates the layout, optionally adds it to the parent, and delegates to bind. bind
 * resolves the label, the circle and the icon in that order and only then casts the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.welvatec.elviepump.ui.firmwarecustomviews.QuarterCircle;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import res.Id;
import res.Layout2;

public final class QuarterCircleBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final AppCompatTextView labelText;
    public final QuarterCircle circle;
    public final AppCompatImageView iconImage;

    private QuarterCircleBinding(
            ConstraintLayout root,
            AppCompatTextView labelText,
            QuarterCircle circle,
            AppCompatImageView iconImage
    ) {
        this.root = root;
        this.labelText = labelText;
        this.circle = circle;
        this.iconImage = iconImage;
    }

    public static QuarterCircleBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent
    ) {
        // Inflating with attach false makes the call return the new view rather than parent;
        // parent still supplies layout parameters and must be non-null when attachToParent is
        // true.
        View root = inflater.inflate(Layout2.quarterCircle, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static QuarterCircleBinding bind(View rootView) {
        int id = Id.labelText;
        AppCompatTextView labelText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (labelText != null) {
            // The circle is looked up under the progressView id, so a missing circle is reported
            // under that id's name.
            id = Id.progressView;
            QuarterCircle circle = (QuarterCircle) ViewBindings.findChildViewById(rootView, id);
            if (circle != null) {
                id = Id.circleIcon;
                AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                if (iconImage != null) {
                    // Reached only when all three lookups succeed; otherwise id holds the one that
                    // failed.
                    return new QuarterCircleBinding(
                            (ConstraintLayout) rootView,
                            labelText,
                            circle,
                            iconImage
                    );
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
