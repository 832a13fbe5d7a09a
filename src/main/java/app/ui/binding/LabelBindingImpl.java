/*
 * Fills titleText with localized text built from a label string and an observable item. Its
 * setters and the item's change callback set bits in dirtyFlags and request a rebind.
 * executeBindings clears the bits under the instance lock and, when any were pending, passes the
 * item's current value and the label to setLocalizedText. Unlike the icon variant, it maps no
 * views by id, so only the root and the title are taken from the bindings array.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import localization.Localization;
import localization.LocalizationObservable;
import app.localization.TextViewLocalizationKt;

public class LabelBindingImpl extends BaseLabelBinding {

    /**
     * Null, so no view is mapped by id; the constructor reads only slots 0 and 1 of the array that
     * mapBindings sizes to 2.
     */
    private static final SparseIntArray sparseViewIds = null;

    private final ConstraintLayout root;
    // Bit 0: item changed, bit 1: label changed, bit 2: full rebind.
    private long dirtyFlags = -1L;

    public LabelBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sparseViewIds));
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return onItemChanged((LocalizationObservable) observable, fieldId);
    }

    private boolean onItemChanged(LocalizationObservable item, int fieldId) {
        if (fieldId != 0) {
            return false;
        }

        synchronized (this) {
            dirtyFlags |= 1L;
        }

        return true;
    }

    @Override
    public void setLabel(String label) {
        this.label = label;

        synchronized (this) {
            dirtyFlags |= 2L;
        }

        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setItem(LocalizationObservable item) {
        updateRegistration(0, item);
        this.item = item;

        synchronized (this) {
            dirtyFlags |= 1L;
        }

        notifyPropertyChanged(4);
        super.requestRebind();
    }


    @Override
    protected void executeBindings() {
        long dirtyFlagsSnapshot;
        String labelValue;
        LocalizationObservable itemValue;
        Localization localization = null;

        synchronized (this) {
            dirtyFlagsSnapshot = dirtyFlags;
            dirtyFlags = 0L;
        }

        labelValue = label;
        itemValue = item;

        // Masking with 7 keeps all three bits, so invalidateAll's value 4 gives 4 & 7 = 4 and
        // forces the text update.
        long localizationLiveDataDirtyFlags = dirtyFlagsSnapshot & 7L;
        // With a null item, localization stays null and is still passed along with the label.
        if (localizationLiveDataDirtyFlags != 0L && itemValue != null) {
            localization = itemValue.get();
        }

        if (localizationLiveDataDirtyFlags != 0L) {
            TextViewLocalizationKt.setLocalizedText(titleText, localization, labelValue);
        }
    }

    /**
     * Variable ids are the ones setLabel and setItem report through notifyPropertyChanged.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (variableId == 3) {
            setLabel((String) variable);
        } else if (variableId == 4) {
            setItem((LocalizationObservable) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    public void invalidateAll() {
        // Replaces the flags rather than ORing into them; since every bit passes the mask, the
        // next pass still updates the text.
        synchronized (this) {
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    private LabelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passing 1 reserves the single observable slot that setItem registers the item in.
        super(bindingComponent, root, 1, (AppCompatTextView) bindings[1]);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // Runs from the constructor so the first executeBindings writes the title even before any
        // variable is set.
        invalidateAll();
    }
}
