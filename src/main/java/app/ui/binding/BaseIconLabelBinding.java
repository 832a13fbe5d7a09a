/*
 * Abstract data-binding base for a layout with a title text and an icon image. It holds the two
 * views plus the label and item variables, which the shown subclass stores through these setters
 * and reads again when it rebinds.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import localization.LocalizationObservable;

public abstract class BaseIconLabelBinding extends ViewDataBinding {
    public final AppCompatTextView titleText;
    public final AppCompatImageView iconImage;

    protected String label;

    protected LocalizationObservable item;

    protected BaseIconLabelBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatTextView titleText, AppCompatImageView iconImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.iconImage = iconImage;
    }

    public abstract void setLabel(String label);

    public abstract void setItem(LocalizationObservable item);
}
