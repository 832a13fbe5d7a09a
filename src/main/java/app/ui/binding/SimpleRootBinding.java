/*
 * Wraps a layout whose root is a LinearLayout with no child fields; bind throws
 * NullPointerException for null and ClassCastException for a root that is not a LinearLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SimpleRootBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  private SimpleRootBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleRootBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SimpleRootBinding((LinearLayout) rootView);
  }
}
