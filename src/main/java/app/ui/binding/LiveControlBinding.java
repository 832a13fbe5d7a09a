/*
 * Binds the live control layout: a ConstraintLayout root holding a button, a guideline, a divider,
 * two VolumeControlViews and a grid of label and value text views. bind checks all fifteen
 * children in a fixed order and throws a NullPointerException naming the first missing ID. The
 * navigation drawer binding in this package also uses this binding for its nested content view, so
 * a change to this layout reaches both screens.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.welvatec.elviepump.ui.livecontrol.customviews.VolumeControlView;

import res.Id;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

/**
 * Binding class for live control layouts.
 */
public final class LiveControlBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    /**
     * labelView and valueText are plain TextViews, while the other texts are AppCompatTextViews;
     * bind's casts require these exact types or subclasses.
     */
    public final TextView labelView;
    /**
     * The left and right VolumeControlViews are custom views; bind casts them directly.
     */
    public final VolumeControlView leftVolumeControl;
    public final TextView valueText;
    public final VolumeControlView rightVolumeControl;
    public final AppCompatTextView leftLabel;
    public final AppCompatTextView leftValue;
    public final AppCompatTextView centerLabel;
    public final AppCompatTextView centerValue;
    public final AppCompatTextView rightLabel;
    public final AppCompatTextView rightValue;
    public final AppCompatTextView firstText;
    public final AppCompatTextView secondText;
    public final AppCompatButton button;
    /**
     * Typed as plain View since bind does no cast for it.
     */
    public final View dividerView;
    /**
     * A ConstraintLayout Guideline is a child view, so it is found and checked like the others,
     * and the layout must declare it under Id.guideline.
     */
    public final Guideline guideline;

    /**
     * Private; only bind constructs instances. Nine parameters are text views, so argument order
     * is the only thing that maps each one to its field.
     */
    private LiveControlBinding(@NonNull ConstraintLayout rootView,
                               @NonNull AppCompatButton button,
                               @NonNull AppCompatTextView firstText,
                               @NonNull AppCompatTextView secondText,
                               @NonNull Guideline guideline,
                               @NonNull TextView labelView,
                               @NonNull VolumeControlView leftVolumeControl,
                               @NonNull TextView valueText,
                               @NonNull VolumeControlView rightVolumeControl,
                               @NonNull AppCompatTextView leftLabel,
                               @NonNull AppCompatTextView leftValue,
                               @NonNull AppCompatTextView centerLabel,
                               @NonNull AppCompatTextView centerValue,
                               @NonNull AppCompatTextView rightLabel,
                               @NonNull AppCompatTextView rightValue,
                               @NonNull View dividerView) {
        this.rootView = rootView;
        this.button = button;
        this.firstText = firstText;
        this.secondText = secondText;
        this.guideline = guideline;
        this.labelView = labelView;
        this.leftVolumeControl = leftVolumeControl;
        this.valueText = valueText;
        this.rightVolumeControl = rightVolumeControl;
        this.leftLabel = leftLabel;
        this.leftValue = leftValue;
        this.centerLabel = centerLabel;
        this.centerValue = centerValue;
        this.rightLabel = rightLabel;
        this.rightValue = rightValue;
        this.dividerView = dividerView;
    }

    /**
     * Looks up each child below rootView and casts it. The first null result breaks out with id
     * set to that child's ID; for example, a layout without a right-hand volume control fails with
     * id equal to Id.rightVolumeControl.
     */
    @NonNull
    public static LiveControlBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The button is read from Id.liveControlButton rather than the Id.actionButton shared
            // by several other layouts here.
            id = Id.liveControlButton;
            AppCompatButton button = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = Id.firstText;
            AppCompatTextView firstText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = Id.secondText;
            AppCompatTextView secondText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            id = Id.guideline;
            Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = Id.labelView;
            TextView labelView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelView == null) {
                break missingId;
            }

            id = Id.leftVolumeControl;
            VolumeControlView leftVolumeControl = (VolumeControlView) ViewBindings.findChildViewById(rootView, id);
            if (leftVolumeControl == null) {
                break missingId;
            }

            id = Id.valueText;
            TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = Id.rightVolumeControl;
            VolumeControlView rightVolumeControl = (VolumeControlView) ViewBindings.findChildViewById(rootView, id);
            if (rightVolumeControl == null) {
                break missingId;
            }

            // The six label and value views form left, center and right pairs; each has its own ID
            // and is checked separately.
            id = Id.leftLabel;
            AppCompatTextView leftLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (leftLabel == null) {
                break missingId;
            }

            id = Id.leftValue;
            AppCompatTextView leftValue = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (leftValue == null) {
                break missingId;
            }

            id = Id.centerLabel;
            AppCompatTextView centerLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (centerLabel == null) {
                break missingId;
            }

            id = Id.centerValue;
            AppCompatTextView centerValue = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (centerValue == null) {
                break missingId;
            }

            id = Id.rightLabel;
            AppCompatTextView rightLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (rightLabel == null) {
                break missingId;
            }

            id = Id.rightValue;
            AppCompatTextView rightValue = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (rightValue == null) {
                break missingId;
            }

            // Last lookup; since no cast is done, any view type under Id.dividerView is accepted.
            id = Id.dividerView;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            // Runs only when every child was found; the root is cast to ConstraintLayout at this
            // point.
            return new LiveControlBinding((ConstraintLayout) rootView, button, firstText, secondText,
                guideline, labelView, leftVolumeControl, valueText, rightVolumeControl, leftLabel,
                leftValue, centerLabel, centerValue, rightLabel, rightValue, dividerView);
        }
        // Resolves the failing ID to its resource name for the error message.
        int resourceId = id;
        String resourceName = rootView.getResources().getResourceName(resourceId);
        throw new NullPointerException("Missing required view with ID: "
            + resourceName);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
