/*
 * Binds the navigation drawer layout, whose root is itself a DrawerLayout, along with a navigation
 * item, a button, a toolbar and a nested content view. The content view is handed to
 * LiveControlBinding.bind, so this binding holds a second binding for that part of the tree. Any
 * missing child, whether here or inside the nested content, ends in a NullPointerException naming
 * the missing ID. Instances come from bind, directly or through inflate on
 * Layout2.navigationDrawer.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.welvatec.elviepump.ui.navigation.SollaLorViewItem;
import com.welvatec.elviepump.util.ElvieButtonNewDesign;

import res.Id;
import res.Layout2;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

/**
 * Binding class for a drawer layout with navigation content.
 */
public final class NavigationDrawerBinding2 implements ViewBinding {
    /**
     * Private root returned by getRoot; it is the same object as drawerLayout.
     */
    private final DrawerLayout rootDrawer;
    /**
     * Public alias for the root: bind passes the same cast view for both this field and
     * rootDrawer.
     */
    public final DrawerLayout drawerLayout;
    public final Toolbar toolbar;
    public final SollaLorViewItem navigationItem;
    public final ElvieButtonNewDesign actionButton;
    /**
     * A complete binding of the live control views inside the content view, built during bind.
     */
    public final LiveControlBinding contentBinding;

    /**
     * Private; bind passes the root twice, once for rootDrawer and once for drawerLayout.
     */
    private NavigationDrawerBinding2(@NonNull DrawerLayout rootDrawer,
                                     @NonNull DrawerLayout drawerLayout,
                                     @NonNull SollaLorViewItem navigationItem,
                                     @NonNull ElvieButtonNewDesign actionButton,
                                     @NonNull LiveControlBinding contentBinding,
                                     @NonNull Toolbar toolbar) {
        this.rootDrawer = rootDrawer;
        this.drawerLayout = drawerLayout;
        this.navigationItem = navigationItem;
        this.actionButton = actionButton;
        this.contentBinding = contentBinding;
        this.toolbar = toolbar;
    }

    /**
     * Unlike the other bindings here, this one casts the root before any lookup, so a root that is
     * not a DrawerLayout fails with ClassCastException before any child is checked.
     */
    @NonNull
    public static NavigationDrawerBinding2 bind(@NonNull View rootView) {
        DrawerLayout drawerLayout = (DrawerLayout) rootView;

        // Holds the ID of the current lookup so the error path can report it.
        int id;
        missingId:
        {
            id = Id.navigationItem;
            SollaLorViewItem navigationItem = (SollaLorViewItem) ViewBindings.findChildViewById(rootView, id);
            if (navigationItem == null) {
                break missingId;
            }

            id = Id.navigationButton;
            ElvieButtonNewDesign actionButton = (ElvieButtonNewDesign) ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            // Only the existence of the content view is checked here; it is not cast, because its
            // children are checked by the nested bind.
            id = Id.contentView;
            View contentView = ViewBindings.findChildViewById(rootView, id);
            if (contentView == null) {
                break missingId;
            }
            // If the nested layout lacks one of its own children, LiveControlBinding.bind throws
            // its own NullPointerException naming that nested ID. The exception is not caught
            // here, so it propagates and the toolbar lookup never runs.
            LiveControlBinding contentBinding = LiveControlBinding.bind(contentView);

            id = Id.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The same DrawerLayout is passed as both the root and the drawerLayout field.
            return new NavigationDrawerBinding2(drawerLayout, drawerLayout, navigationItem,
                actionButton, contentBinding, toolbar);
        }
        int resourceId = id;
        String resourceName = rootView.getResources().getResourceName(resourceId);
        throw new NullPointerException("Missing required view with ID: "
            + resourceName);
    }

    @NonNull
    public static NavigationDrawerBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NavigationDrawerBinding2 inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // Inflates without attaching, passing parent only for layout params, and then adds the
        // view by hand when attachToParent is true, which requires a non-null parent.
        View layoutView = inflater.inflate(Layout2.navigationDrawer, parent, false);
        if (attachToParent) {
            parent.addView(layoutView);
        }
        return bind(layoutView);
    }

    @NonNull
    public DrawerLayout getRoot() {
        return rootDrawer;
    }
}
