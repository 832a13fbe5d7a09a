/*
 * View binding for a layout whose root is a FrameLayout containing a FragmentContainerView.
 * inflate and inflateAndAttach inflate the layout and hand the view to bind, which looks up the
 * container child. If that child is absent, bind throws a NullPointerException naming the missing
 * resource ID.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import resourceids.Ids;
import resourceids.Layouts;

public final class FragmentHostBinding implements ViewBinding {
   public final FrameLayout container;
   public final FragmentContainerView fragmentContainer;
   private final FrameLayout rootView;

   private FragmentHostBinding(FrameLayout rootView, FrameLayout container, FragmentContainerView fragmentContainer) {
      this.rootView = rootView;
      this.container = container;
      this.fragmentContainer = fragmentContainer;
   }

   public static FragmentHostBinding bind(View view) {
      // The root serves as both rootView and container, so the two fields refer to the same
      // layout; the cast fails if the root is not a FrameLayout.
      FrameLayout layout = (FrameLayout)view;
      FragmentContainerView fragmentContainer = (FragmentContainerView)ViewBindings.findChildViewById(view, Ids.id07);
      if (fragmentContainer == null) {
         String resourceName = view.getResources().getResourceName(Ids.id07);
         throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
      } else {
         return new FragmentHostBinding(layout, layout, fragmentContainer);
      }
   }

   public static FragmentHostBinding inflate(LayoutInflater inflater) {
      // With a null parent, no parent layout params are applied to the inflated root.
      return inflateAndAttach(inflater, (ViewGroup)null, false);
   }

   public static FragmentHostBinding inflateAndAttach(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // The layout is inflated unattached and added afterwards only on request; when
      // attachToParent is true, parent must not be null.
      View view = inflater.inflate(Layouts.layoutId, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   public FrameLayout getRoot() {
      return this.rootView;
   }
}
