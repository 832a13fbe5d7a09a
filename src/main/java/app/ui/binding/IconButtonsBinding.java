/*
 * Holds the views of an already inflated layout with a constraint-layout root: two buttons, an
 * icon image, a title text and a body text. It offers only bind, so the caller inflates the layout
 * itself. bind looks each child up by id in a fixed order and returns a holder only when all five
 * are found; otherwise it throws a NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import res.Id;

public final class IconButtonsBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final Button firstButton;
    public final Button secondButton;
    public final AppCompatImageView iconImage;
    public final AppCompatTextView titleText;
    public final AppCompatTextView bodyText;

    private IconButtonsBinding(
            ConstraintLayout root,
            Button firstButton,
            Button secondButton,
            AppCompatImageView iconImage,
            AppCompatTextView titleText,
            AppCompatTextView bodyText
    ) {
        this.root = root;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.bodyText = bodyText;
    }

    /**
     * Each lookup is nested inside the previous one's null check, and id is reassigned just before
     * it, so on failure id holds exactly the id that came back null; for example, a layout lacking
     * secondButton reports that id and never looks up iconImage.
     */
    public static IconButtonsBinding bind(View rootView) {
        int id = Id.firstButton;
        Button firstButton = (Button) ViewBindings.findChildViewById(rootView, id);
        if (firstButton != null) {
            id = Id.secondButton;
            Button secondButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (secondButton != null) {
                id = Id.iconImage;
                AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                if (iconImage != null) {
                    id = Id.titleText;
                    AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                    if (titleText != null) {
                        id = Id.bodyText;
                        AppCompatTextView bodyText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                        if (bodyText != null) {
                            // The root is cast only after all children are found, so a root that
                            // is not a ConstraintLayout fails with ClassCastException rather than
                            // with the missing-view message.
                            return new IconButtonsBinding(
                                    (ConstraintLayout) rootView,
                                    firstButton,
                                    secondButton,
                                    iconImage,
                                    titleText,
                                    bodyText
                            );
                        }
                    }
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
