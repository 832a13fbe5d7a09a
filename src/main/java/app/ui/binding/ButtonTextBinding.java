/*
 * Binds a small layout with a ConstraintLayout root, one button and two text views. bind resolves
 * the three children in order and fails on the first missing one with a NullPointerException
 * naming its ID.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import res.Id;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

/**
 * Binding class for button/text layouts.
 */
public final class ButtonTextBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;
    public final AppCompatTextView firstText;
    public final AppCompatTextView secondText;
    public final Button actionButton;

    /**
     * Private; the only caller is bind. Both text views share a type, so swapping firstText and
     * secondText would compile unnoticed.
     */
    private ButtonTextBinding(@NonNull ConstraintLayout rootLayout,
                              @NonNull Button actionButton,
                              @NonNull AppCompatTextView firstText,
                              @NonNull AppCompatTextView secondText) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    /**
     * Looks up each child below rootView and casts it; a null result breaks out of the labeled
     * block with id still holding the missing ID.
     */
    @NonNull
    public static ButtonTextBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = Id.actionButton;
            Button actionButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            // firstText comes from Id.titleText and secondText from Id.messageText; these IDs are
            // shared with other layouts in this package, so the lookup depends on which layout is
            // passed in.
            id = Id.titleText;
            AppCompatTextView firstText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = Id.messageText;
            AppCompatTextView secondText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            // Reached only when all three children exist; the root must be a ConstraintLayout or
            // the cast throws.
            return new ButtonTextBinding((ConstraintLayout) rootView, actionButton, firstText,
                secondText);
        }
        int resourceId = id;
        String resourceName = rootView.getResources().getResourceName(resourceId);
        throw new NullPointerException("Missing required view with ID: "
            + resourceName);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
