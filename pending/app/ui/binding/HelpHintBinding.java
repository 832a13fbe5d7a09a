/*
 * Data binding that shows one localized string, key "home.help_hint", in helpHintText inside a
 * FrameLayout root. mDirtyFlags records pending work: bit 0x1 is set when the observed view model
 * reports field 0, and bit 0x2 is set by refreshBindings. l() takes and clears the flags and
 * re-applies the text if either bit is set. The constructor ends with refreshBindings, so the
 * first pass through l() applies the text.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.f_2;
import androidx.databinding.i_2;

import app.localization.TextViewLocalizationKt;
import localization.Localization;
import localization.LocalizationObservable;

public class HelpHintBinding extends HelpHintBindingBase {

  private static final SparseIntArray sViewsWithIds = null;

  private final FrameLayout mboundView0;

  private long mDirtyFlags = -1L;

  public HelpHintBinding(f_2 bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.v(bindingComponent, root, 2, null, sViewsWithIds));
  }

  private HelpHintBinding(f_2 bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (TextView) bindings[1]
        );
    this.helpHintText.setTag(null);
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    B(root);
    refreshBindings();
  }

  /**
   * This function refreshes the bindings by setting the dirty variables.
   */
  public void refreshBindings() {
    synchronized(this) {
      // Assigned rather than OR-ed, so a pending 0x1 is replaced; 0x2 alone still passes the 0x3
      // test in l().
      mDirtyFlags = 0x2L;
    }
    A();
  }

  @Override
  public boolean r() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  protected boolean w(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onViewModelChanged((LocalizationObservable) object, fieldId);
    }
    return false;
  }
  private boolean onViewModelChanged(
      LocalizationObservable ViewModel, int fieldId) {
    switch (fieldId) {
      case 0 : {
        synchronized (this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void l() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Read and cleared together under the lock, so a change flagged while the text is being
      // applied sets fresh bits for the next pass instead of being wiped.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    i_2 viewModel = mViewModel;
    Localization viewModelLocalization = null;
    // Example: after refreshBindings the flags are 0x2, and 0x2 & 0x3 = 2, so the text is set;
    // with flags 0 nothing is touched.
    if ((dirtyFlags & 0x3L) != 0) {

        if (viewModel != null) {
          // current localization held by the view model
          viewModelLocalization = (Localization) viewModel.e();
        }

        TextViewLocalizationKt.setLocalizedText(this.helpHintText, viewModelLocalization, "home.help_hint");
    }
  }
}
