/*
 * Binds a progress-message layout whose constraint-layout root holds a message text and a progress
 * bar. inflate creates the layout and passes it to bind. bind casts the root first and then finds
 * the two children by id, throwing a NullPointerException that names the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import res.Id;
import res.Layout2;

public final class ProgressMessageBinding implements ViewBinding {
  private final ConstraintLayout root;

  public final ConstraintLayout rootLayout;
  public final AppCompatTextView messageText;
  public final ProgressBar progressBar;

  private ProgressMessageBinding(
          ConstraintLayout root,
          ConstraintLayout rootLayout,
          AppCompatTextView messageText,
          ProgressBar progressBar
  ) {
    this.root = root;
    this.rootLayout = rootLayout;
    this.messageText = messageText;
    this.progressBar = progressBar;
  }

  public static ProgressMessageBinding inflate(
          LayoutInflater inflater, ViewGroup parent, boolean attachToParent
  ) {
    // The layout is inflated unattached and added by hand, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(Layout2.progressMessage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ProgressMessageBinding bind(View rootView) {
    // The root is cast before any lookup, so a wrong root type fails here even when the children
    // are present; the same object serves as both root and rootLayout.
    ConstraintLayout rootLayout = (ConstraintLayout) rootView;
    int id = Id.messageText;
    AppCompatTextView messageText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
    if (messageText != null) {
      id = Id.progressView;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar != null) {
        return new ProgressMessageBinding(rootLayout, rootLayout, messageText, progressBar);
      }
    }
    throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }
}
