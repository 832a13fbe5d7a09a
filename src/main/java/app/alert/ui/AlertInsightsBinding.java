/*
 * Finds the insights alert's two text views and its action button once and keeps them in final
 * fields for callers. inflate always finishes through bind, so both ways of creating the binding
 * check the same views.
 */
package app.alert.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvatec.elviepump.R;

/**
 * View binding for alert_insights: a vertical LinearLayout root and its 3 children.
 */
public final class AlertInsightsBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView secondText;
  public final TextView firstText;
  public final Button actionButton;

  private AlertInsightsBinding(LinearLayout rootView, TextView secondText, TextView firstText, Button actionButton) {
    this.rootView = rootView;
    this.secondText = secondText;
    this.firstText = firstText;
    this.actionButton = actionButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static AlertInsightsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added by hand, so a null parent is allowed only when
    // attachToParent is false.
    View root = inflater.inflate(R.layout.alert_insights, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AlertInsightsBinding bind(View rootView) {
    TextView secondText = ViewBindings.findChildViewById(rootView, R.id.secondText);
    TextView firstText = ViewBindings.findChildViewById(rootView, R.id.firstText);
    Button actionButton = ViewBindings.findChildViewById(rootView, R.id.actionButton);
    // All three views are required; if any one is missing, the layout name is reported and no
    // binding is made.
    if (secondText == null || firstText == null || actionButton == null) {
      throw new NullPointerException("Missing required view in alert_insights");
    }
    // The cast throws ClassCastException when the root is not a LinearLayout.
    return new AlertInsightsBinding((LinearLayout) rootView, secondText, firstText, actionButton);
  }
}
