/*
 * Binds the firmware upgrade screen: a ScrollView root holding text labels, two buttons, two
 * icons, three ConstraintLayout Placeholders, a plain divider View and a FirmwareUpgradeProgress
 * view. bind checks all fifteen children in order before the private constructor stores them. It
 * stops at the first child that is absent and throws a NullPointerException naming that ID, so a
 * returned binding has no null fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Placeholder;

import com.welvatec.elviepump.ui.firmwarecustomviews.FirmwareUpgradeProgress;

import res.Id;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

/**
 * Binding class for the firmware upgrade layout.
 */
public final class FirmwareUpgradeBinding implements ViewBinding {
    /**
     * The ScrollView passed to bind; getRoot returns it with the narrower ScrollView type.
     */
    private final ScrollView rootScroll;
    /**
     * Typed as plain View because bind does no cast for it; any view class under Id.separator is
     * accepted.
     */
    public final View dividerView;
    public final AppCompatTextView thirdLabel;
    public final Placeholder lowerPlaceholder;
    public final AppCompatImageView secondIcon;
    public final Button cancelButton;
    /**
     * The three Placeholders are ConstraintLayout helpers found by ID like any other child, so the
     * layout must declare each one under its ID.
     */
    public final Placeholder upperPlaceholder;
    public final Button retryButton;
    public final FirmwareUpgradeProgress progressView;
    public final Placeholder iconPlaceholder;
    public final AppCompatTextView firstLabel;
    public final AppCompatTextView fourthLabel;
    public final AppCompatTextView versionText;
    public final AppCompatImageView firstIcon;
    public final AppCompatTextView statusText;
    public final AppCompatTextView secondLabel;

    /**
     * Private; bind is the only caller. Its argument order matches the lookup order in bind, but
     * many parameters share a type, so a reordering must be mirrored at the call.
     */
    private FirmwareUpgradeBinding(@NonNull ScrollView rootScroll,
                                   @NonNull AppCompatTextView versionText,
                                   @NonNull AppCompatTextView statusText,
                                   @NonNull Button retryButton,
                                   @NonNull Placeholder upperPlaceholder,
                                   @NonNull Button cancelButton,
                                   @NonNull Placeholder lowerPlaceholder,
                                   @NonNull View dividerView,
                                   @NonNull FirmwareUpgradeProgress progressView,
                                   @NonNull AppCompatImageView firstIcon,
                                   @NonNull AppCompatImageView secondIcon,
                                   @NonNull Placeholder iconPlaceholder,
                                   @NonNull AppCompatTextView firstLabel,
                                   @NonNull AppCompatTextView secondLabel,
                                   @NonNull AppCompatTextView thirdLabel,
                                   @NonNull AppCompatTextView fourthLabel) {
        this.rootScroll = rootScroll;
        this.versionText = versionText;
        this.statusText = statusText;
        this.retryButton = retryButton;
        this.upperPlaceholder = upperPlaceholder;
        this.cancelButton = cancelButton;
        this.lowerPlaceholder = lowerPlaceholder;
        this.dividerView = dividerView;
        this.progressView = progressView;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.iconPlaceholder = iconPlaceholder;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.fourthLabel = fourthLabel;
    }

    /**
     * Finds and casts each child below rootView; a missing child ends the labeled block with id
     * set to the ID that failed, and a wrongly typed one throws ClassCastException.
     */
    @NonNull
    public static FirmwareUpgradeBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = Id.versionText;
            AppCompatTextView versionText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (versionText == null) {
                break missingId;
            }

            // statusText is read from Id.upgradeStatusText, not Id.statusText, which the account
            // settings binding uses.
            id = Id.upgradeStatusText;
            AppCompatTextView statusText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = Id.retryButton;
            Button retryButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (retryButton == null) {
                break missingId;
            }

            id = Id.upperPlaceholder;
            Placeholder upperPlaceholder = (Placeholder) ViewBindings.findChildViewById(rootView, id);
            if (upperPlaceholder == null) {
                break missingId;
            }

            // cancelButton is looked up under Id.actionButton; other bindings here read their
            // action or primary buttons from the same ID.
            id = Id.actionButton;
            Button cancelButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = Id.lowerPlaceholder;
            Placeholder lowerPlaceholder = (Placeholder) ViewBindings.findChildViewById(rootView, id);
            if (lowerPlaceholder == null) {
                break missingId;
            }

            // No cast, so the only requirement is that some view exists under this ID.
            id = Id.separator;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            // Cast to the custom FirmwareUpgradeProgress type; a different view under
            // Id.upgradeProgress throws ClassCastException.
            id = Id.upgradeProgress;
            FirmwareUpgradeProgress progressView = (FirmwareUpgradeProgress) ViewBindings.findChildViewById(rootView, id);
            if (progressView == null) {
                break missingId;
            }

            // firstIcon comes from Id.iconImage, the same ID the action dialog binding uses for
            // its icon.
            id = Id.iconImage;
            AppCompatImageView firstIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (firstIcon == null) {
                break missingId;
            }

            id = Id.secondIcon;
            AppCompatImageView secondIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (secondIcon == null) {
                break missingId;
            }

            id = Id.iconPlaceholder;
            Placeholder iconPlaceholder = (Placeholder) ViewBindings.findChildViewById(rootView, id);
            if (iconPlaceholder == null) {
                break missingId;
            }

            // The four labels come from Id.headerText, Id.secondLabel, Id.messageText and
            // Id.fourthLabel, so the field numbering does not follow a single ID pattern.
            id = Id.headerText;
            AppCompatTextView firstLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (firstLabel == null) {
                break missingId;
            }

            id = Id.secondLabel;
            AppCompatTextView secondLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (secondLabel == null) {
                break missingId;
            }

            id = Id.messageText;
            AppCompatTextView thirdLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (thirdLabel == null) {
                break missingId;
            }

            id = Id.fourthLabel;
            AppCompatTextView fourthLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (fourthLabel == null) {
                break missingId;
            }

            // Reached only after all fifteen lookups succeed; the root is then cast to ScrollView.
            return new FirmwareUpgradeBinding((ScrollView) rootView, versionText, statusText,
                retryButton, upperPlaceholder, cancelButton, lowerPlaceholder, dividerView,
                progressView, firstIcon, secondIcon, iconPlaceholder, firstLabel, secondLabel,
                thirdLabel, fourthLabel);
        }
        // Maps the last assigned ID to its resource name, e.g. Id.fourthLabel when only that
        // lookup failed, to build the exception message.
        int resourceId = id;
        String resourceName = rootView.getResources().getResourceName(resourceId);
        throw new NullPointerException("Missing required view with ID: "
            + resourceName);
    }

    /**
     * Returns the root with the narrower ScrollView type instead of View.
     */
    @Override
    public ScrollView getRoot() {
        return rootScroll;
    }
}
