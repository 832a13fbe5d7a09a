/*
 * View binding for the activity_onboarding layout: inflate creates the view tree and hands it to
 * bind. bind casts the root to ConstraintLayout and looks up the nav_host_fragment
 * FragmentContainerView beneath it. The root is stored twice, as the private rootLayout returned
 * by getRoot and as the public constraintLayout field.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvatec.elviepump.R;

/**
 * FragmentContainerBinding: Binding para contenedor de fragmentos.
 */
public final class FragmentContainerBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;
    public final ConstraintLayout constraintLayout;
    public final FragmentContainerView fragmentContainer;
    
    private FragmentContainerBinding(ConstraintLayout rootLayout, ConstraintLayout constraintLayout, FragmentContainerView fragmentContainer) {
        this.rootLayout = rootLayout;
        this.constraintLayout = constraintLayout;
        this.fragmentContainer = fragmentContainer;
    }
    
    /**
     * Bind desde view.
     */
    public static FragmentContainerBinding bind(View view) {
        int id = R.id.nav_host_fragment;
        // Throws ClassCastException if the root view is not a ConstraintLayout.
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        // findChildViewById searches beneath the root; a missing container is reported below
        // instead of leaving a binding with a null field.
        FragmentContainerView fragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(view, id);
        if (fragmentContainer == null) {
            String name = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        return new FragmentContainerBinding(constraintLayout, constraintLayout, fragmentContainer);
    }
    
    /**
     * Inflate desde inflater.
     */
    public static FragmentContainerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    /**
     * Inflate desde inflater con container.
     */
    public static FragmentContainerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent with attachToRoot false lets the parent supply layout
        // params, and attaching is then done by hand. When attachToParent is true, parent must be
        // non-null.
        View view = inflater.inflate(R.layout.activity_onboarding, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
    
    /**
     * Obtiene layout raíz.
     */
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
