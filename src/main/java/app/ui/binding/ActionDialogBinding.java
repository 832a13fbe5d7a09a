/*
 * Binds the action dialog layout: a RelativeLayout root holding two buttons, an icon and two text
 * views. bind looks up and checks each of these children before the private constructor stores
 * them, and it aborts with a NullPointerException naming the first missing ID.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import res.Id;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

/**
 * Binding class for the action dialog layout.
 */
public final class ActionDialogBinding implements ViewBinding {
    private final RelativeLayout rootLayout;
    public final Button primaryButton;
    public final Button secondaryButton;
    public final AppCompatImageView iconImage;
    public final AppCompatTextView titleText;
    public final AppCompatTextView messageText;

    /**
     * Private; instances come only from bind. The two Buttons and the two text views share types,
     * so they must be passed in this exact order to land in the right fields.
     */
    private ActionDialogBinding(@NonNull RelativeLayout rootLayout,
                                @NonNull Button primaryButton,
                                @NonNull Button secondaryButton,
                                @NonNull AppCompatImageView iconImage,
                                @NonNull AppCompatTextView titleText,
                                @NonNull AppCompatTextView messageText) {
        this.rootLayout = rootLayout;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.messageText = messageText;
    }

    /**
     * primaryButton is read from Id.actionButton and titleText from Id.headerText; the field names
     * differ from the IDs, so use the IDs shown here when editing the layout XML.
     */
    @NonNull
    public static ActionDialogBinding bind(@NonNull View rootView) {
        // Holds the ID of the most recent lookup, so after a break it names the child that was
        // missing.
        int id;
        missingId:
        {
            id = Id.actionButton;
            Button primaryButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = Id.secondaryButton;
            Button secondaryButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            id = Id.iconImage;
            AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = Id.headerText;
            AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = Id.messageText;
            AppCompatTextView messageText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout only after all five children are found; a root of
            // another type fails here with ClassCastException.
            return new ActionDialogBinding((RelativeLayout) rootView, primaryButton, secondaryButton,
                iconImage, titleText, messageText);
        }
        // Resolves the failing numeric ID to its resource name for the exception message.
        int resourceId = id;
        String resourceName = rootView.getResources().getResourceName(resourceId);
        throw new NullPointerException("Missing required view with ID: "
            + resourceName);
    }

    @Override
    public RelativeLayout getRoot() {
        return rootLayout;
    }
}
