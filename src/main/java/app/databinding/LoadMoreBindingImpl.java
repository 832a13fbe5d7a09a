/*
 * Binding for a load-more row with a two-bit dirty mask: 1 for the observable localization session
 * and 2 for a full invalidation. On executeBindings it writes a fixed localization key to the
 * label, resolved through the current localization. The session is observed as local field 0, so
 * changes to it mark the mask and schedule a rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.resource.ids.BR;
import app.localization.TextViewLocalizationKt;
import localization.Localization;
import localization.LocalizationObservable;

public class LoadMoreBindingImpl extends LoadMoreBinding {
   private static final SparseIntArray sViewsWithIds;
   private long mDirtyFlags;
   private final FrameLayout mboundView0;

   static {
      // No views are looked up by ID, so mapBindings fills only the two slots the constructor
      // reads.
      sViewsWithIds = null;
   }

   public LoadMoreBindingImpl(DataBindingComponent bindingComponent, View root) {
      // Two slots: the root frame at 0 and the label at 1.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 2, (ViewDataBinding.IncludedLayouts)null, sViewsWithIds));
   }

   private LoadMoreBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // The 1 tells the base class that one observable field, the session, is tracked.
      super(bindingComponent, root, 1, (AppCompatTextView)bindings[1]);
      this.mDirtyFlags = -1L;
      this.labelText.setTag((Object)null);
      this.mboundView0 = (FrameLayout)bindings[0];
      this.mboundView0.setTag((Object)null);
      this.setRootTag(root);
      this.invalidateAll();
   }

   private boolean onChangeSession(LocalizationObservable session, int fieldId) {
      // Whole-object changes only; notifications for individual properties are ignored and return
      // false.
      if (fieldId == BR._all) {
         synchronized(this) {
            this.mDirtyFlags |= 1L;
            return true;
         }
      } else {
         return false;
      }
   }

   @Override
   protected void executeBindings() {
      long dirtyFlags;
      // The mask is copied and cleared under the lock, so a concurrent setter marks the next pass
      // rather than being lost.
      synchronized(this) {
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }

      ObservableField<?> sessionField = this.session;
      // Mask 3 covers both bits, so a session change (1) or an invalidateAll (2) reapplies the
      // text.
      long changedFlags = dirtyFlags & 3L;
      Localization localization = changedFlags != 0L && sessionField != null ? (Localization)sessionField.get() : null;
      if (changedFlags != 0L) {
         // The key is constant; only the localization used to resolve it varies, and a null
         // session passes null.
         TextViewLocalizationKt.setLocalizedText(this.labelText, localization, "history.load_more_sessions");
      }

   }

   @Override
   public boolean hasPendingBindings() {
      synchronized(this) {
         if (this.mDirtyFlags != 0L) {
            return true;
         }
         return false;
      }
   }

   public void invalidateAll() {
      synchronized(this) {
         // Replaces any earlier bits with 2, which mask 3 still picks up on the next pass.
         this.mDirtyFlags = 2L;
      }

      this.requestRebind();
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // A field other than slot 0 is not observed by this binding.
      if (localFieldId != 0) {
         return false;
      }

      return this.onChangeSession((LocalizationObservable)object, fieldId);
   }

   @Override
   public void setSession(LocalizationObservable session) {
      // Moves observation from the old session to the new one before the field is stored.
      this.updateRegistration(0, session);
      this.session = session;
      synchronized(this) {
         this.mDirtyFlags |= 1L;
      }

      this.notifyPropertyChanged(BR.session);
      super.requestRebind();
   }

   @Override
   public boolean setVariable(int variableId, Object variable) {
      boolean variableSet = true;
      // Only the session ID is accepted; any other ID returns false.
      if (BR.session == variableId) {
         this.setSession((LocalizationObservable) variable);
      } else {
         variableSet = false;
      }
      return variableSet;
   }
}
