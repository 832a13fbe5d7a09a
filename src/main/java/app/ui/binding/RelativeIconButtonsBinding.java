/*
 * Holds the views of an already inflated layout whose root is a relative layout: two buttons, an
 * icon image, a title text and a body text. The buttons are found under relativeFirstButton and
 * relativeSecondButton, while the image and the texts share ids with the constraint-layout
 * variant. bind checks the five children in order and returns a holder only when all exist;
 * otherwise it throws a NullPointerException that names the first missing id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import res.Id;

public final class RelativeIconButtonsBinding implements ViewBinding {
    private final RelativeLayout root;

    public final Button firstButton;
    public final Button secondButton;
    public final AppCompatImageView iconImage;
    public final AppCompatTextView titleText;
    public final AppCompatTextView bodyText;

    private RelativeIconButtonsBinding(
            RelativeLayout root,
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

    public static RelativeIconButtonsBinding bind(View rootView) {
        // id tracks the lookup in progress, so if, for example, titleText is absent, the message
        // names titleText and bodyText is never searched.
        int id = Id.relativeFirstButton;
        Button firstButton = (Button) ViewBindings.findChildViewById(rootView, id);
        if (firstButton != null) {
            id = Id.relativeSecondButton;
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
                            // The root is cast last, so a root that is not a RelativeLayout throws
                            // ClassCastException after all children are found.
                            return new RelativeIconButtonsBinding(
                                    (RelativeLayout) rootView,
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
        // getResourceName turns the failed id into its resource name for the message; if the
        // root's resources do not know that id, that call throws its own exception instead.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }
}
