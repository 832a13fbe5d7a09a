/*
 * Binds the volume control layout: a LinearLayout root holding an up icon, a down icon and a
 * VolumeView. The binding is obtained from bind on an inflated view, or from inflate, which
 * inflates Layout2.volumeControl first. bind fails with a NullPointerException naming the first
 * missing child ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.welvatec.elviepump.ui.livecontrol.customviews.VolumeView;

import res.Id;
import res.Layout2;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

/**
 * Binding class for the volume control layout.
 */
public final class VolumeBinding implements ViewBinding {
    private final LinearLayout rootLayout;
    public final AppCompatImageView iconUp;
    public final AppCompatImageView iconDown;
    /**
     * A custom VolumeView cast directly in bind; a different view type under Id.volumeView throws
     * ClassCastException.
     */
    public final VolumeView volumeView;

    /**
     * Private; both icons are AppCompatImageViews, so their order here is the only thing that
     * tells iconUp from iconDown.
     */
    private VolumeBinding(@NonNull LinearLayout rootLayout,
                          @NonNull AppCompatImageView iconUp,
                          @NonNull AppCompatImageView iconDown,
                          @NonNull VolumeView volumeView) {
        this.rootLayout = rootLayout;
        this.iconUp = iconUp;
        this.iconDown = iconDown;
        this.volumeView = volumeView;
    }

    /**
     * Checks the three children in order; a null result breaks out with id still set to the
     * missing ID.
     */
    @NonNull
    public static VolumeBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The up and down icons come from their own IDs, Id.volumeUpIcon and
            // Id.volumeDownIcon.
            id = Id.volumeUpIcon;
            AppCompatImageView iconUp = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconUp == null) {
                break missingId;
            }

            id = Id.volumeDownIcon;
            AppCompatImageView iconDown = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconDown == null) {
                break missingId;
            }

            id = Id.volumeView;
            VolumeView volumeView = (VolumeView) ViewBindings.findChildViewById(rootView, id);
            if (volumeView == null) {
                break missingId;
            }

            // Reached only when all three children exist; the root must be a LinearLayout.
            return new VolumeBinding((LinearLayout) rootView, iconUp, iconDown, volumeView);
        }
        // Turns the missing ID into its resource name for the exception.
        int resourceId = id;
        String resourceName = rootView.getResources().getResourceName(resourceId);
        throw new NullPointerException("Missing required view with ID: "
            + resourceName);
    }

    /**
     * Offered only in this three-argument form here. The parent is used only to build layout
     * params, and the view is added by hand if attachToParent is true, which needs a non-null
     * parent.
     */
    @NonNull
    public static VolumeBinding inflate(@NonNull LayoutInflater inflater,
                                        @Nullable ViewGroup parent,
                                        boolean attachToParent) {
        View layoutView = inflater.inflate(Layout2.volumeControl, parent, false);
        if (attachToParent) {
            parent.addView(layoutView);
        }
        return bind(layoutView);
    }

    /**
     * Narrows the return type to LinearLayout.
     */
    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
