/*
 * Binds a web page layout with a ConstraintLayout root, an action button, a title text view and a
 * WebView. bind checks the three children in order and throws a NullPointerException naming the
 * first missing ID, so a returned binding has no null fields.
 */
package app.ui.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import res.Id;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

/**
 * Binding class for the web page layout.
 */
public final class WebPageBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;
    public final AppCompatTextView titleText;
    public final Button actionButton;
    public final WebView webView;

    /**
     * Private; bind is the only caller.
     */
    private WebPageBinding(@NonNull ConstraintLayout rootLayout,
                           @NonNull Button actionButton,
                           @NonNull AppCompatTextView titleText,
                           @NonNull WebView webView) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.webView = webView;
    }

    /**
     * Each lookup sets id before searching, so a null result breaks out with the ID that failed; a
     * view of the wrong type throws ClassCastException instead.
     */
    @NonNull
    public static WebPageBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = Id.actionButton;
            Button actionButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            // The title is read from Id.titleText, the same ID the button and text binding uses
            // for its first text.
            id = Id.titleText;
            AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = Id.webView;
            WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // Reached only after all three lookups succeed; the root must be a ConstraintLayout.
            return new WebPageBinding((ConstraintLayout) rootView, actionButton, titleText,
                webView);
        }
        int resourceId = id;
        String resourceName = rootView.getResources().getResourceName(resourceId);
        throw new NullPointerException("Missing required view with ID: "
            + resourceName);
    }

    /**
     * Returns the root typed as ConstraintLayout, so callers need no cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
