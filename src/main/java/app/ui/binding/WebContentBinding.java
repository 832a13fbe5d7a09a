/*
 * Binds a layout with a ConstraintLayout root, a button, two text views and a WebView. bind
 * verifies all four children in order and throws a NullPointerException naming the first one
 * missing.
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
 * Binding class for web content layouts.
 */
public final class WebContentBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;
    public final AppCompatTextView headerText;
    public final Button actionButton;
    /**
     * Filled from Id.messageText, the same ID that other bindings here use for message or label
     * text.
     */
    public final AppCompatTextView footerText;
    public final WebView webView;

    /**
     * Private; headerText and footerText share a type, so their argument order decides which field
     * each lands in.
     */
    private WebContentBinding(@NonNull ConstraintLayout rootLayout,
                              @NonNull Button actionButton,
                              @NonNull AppCompatTextView headerText,
                              @NonNull AppCompatTextView footerText,
                              @NonNull WebView webView) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.headerText = headerText;
        this.footerText = footerText;
        this.webView = webView;
    }

    /**
     * Finds each child below rootView and casts it; the first missing one ends the labeled block
     * with id holding its ID.
     */
    @NonNull
    public static WebContentBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = Id.actionButton;
            Button actionButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = Id.headerText;
            AppCompatTextView headerText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (headerText == null) {
                break missingId;
            }

            id = Id.messageText;
            AppCompatTextView footerText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // A view under Id.webView that is not a WebView throws ClassCastException rather than
            // taking the missing-view path.
            id = Id.webView;
            WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // Runs only when all four children were found; the root is then cast to
            // ConstraintLayout.
            return new WebContentBinding((ConstraintLayout) rootView, actionButton, headerText,
                footerText, webView);
        }
        // Resolves the failing ID to a resource name for the exception text.
        int resourceId = id;
        String resourceName = rootView.getResources().getResourceName(resourceId);
        throw new NullPointerException("Missing required view with ID: "
            + resourceName);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
