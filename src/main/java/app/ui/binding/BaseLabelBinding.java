/*
 * Abstract data-binding base for a layout with one title text view. It holds that view plus the
 * label and item variables, which subclasses store through setLabel and setItem and read when they
 * rebind.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import localization.LocalizationObservable;

public abstract class BaseLabelBinding extends ViewDataBinding {
    public final AppCompatTextView titleText;

    protected String label;

    protected LocalizationObservable item;

    protected BaseLabelBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatTextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
    }

    public abstract void setLabel(String label);

    public abstract void setItem(LocalizationObservable item);
}
