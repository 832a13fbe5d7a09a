/*
 * Holds the views of an already inflated layout with a constraint-layout root: two buttons, an
 * included sub-layout, a title text and a body text. bind finds each child by id in order, wraps
 * the included view with SimpleRootBinding.bind before moving on, and builds the holder only when
 * every lookup succeeds. Otherwise it throws a NullPointerException naming the id that was
 * missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import res.Id;

public final class TwoButtonIncludeBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final Button firstButton;
    public final Button secondButton;
    public final SimpleRootBinding includedBinding;
    public final AppCompatTextView titleText;
    public final AppCompatTextView bodyText;

    private TwoButtonIncludeBinding(
            ConstraintLayout root,
            Button firstButton,
            Button secondButton,
            SimpleRootBinding includedBinding,
            AppCompatTextView titleText,
            AppCompatTextView bodyText
    ) {
        this.root = root;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.includedBinding = includedBinding;
        this.titleText = titleText;
        this.bodyText = bodyText;
    }

    public static TwoButtonIncludeBinding bind(View view) {
        int id = Id.firstButton;
        Button firstButton = (Button) ViewBindings.findChildViewById(view, id);
        if (firstButton != null) {
            id = Id.secondButton;
            Button secondButton = (Button) ViewBindings.findChildViewById(view, id);
            if (secondButton != null) {
                // Only the include's own view is checked here; its contents go to
                // SimpleRootBinding.bind. id changes only after that call returns, so this
                // method's message names includedLayout only when the include view itself is
                // absent.
                id = Id.includedLayout;
                View includedView = ViewBindings.findChildViewById(view, id);
                if (includedView != null) {
                    SimpleRootBinding includedBinding = SimpleRootBinding.bind(includedView);
                    id = Id.titleText;
                    AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                    if (titleText != null) {
                        id = Id.bodyText;
                        AppCompatTextView bodyText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                        if (bodyText != null) {
                            // The root is cast only at construction, after every child is found.
                            return new TwoButtonIncludeBinding(
                                    (ConstraintLayout) view,
                                    firstButton,
                                    secondButton,
                                    includedBinding,
                                    titleText,
                                    bodyText
                            );
                        }
                    }
                }
            }
        }
        // The message carries the resource name of whichever id was last assigned, which is the
        // first lookup that returned null.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
