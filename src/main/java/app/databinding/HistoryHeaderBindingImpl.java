/*
 * Concrete binding for the history header. It keeps a bit mask of dirty inputs: 1 for the session,
 * 2 for the label and 4 for a full invalidation. The session is registered as observed local field
 * 0, so its changes arrive through onFieldChange. Setters and invalidateAll set bits and request a
 * rebind, which the binding framework later carries out as executeBindings by writing the
 * localized title.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.resource.ids.BR;
import app.resource.ids.ViewIds;
import app.localization.TextViewLocalizationKt;
import localization.Localization;
import localization.LocalizationObservable;

public class HistoryHeaderBindingImpl extends HistoryHeaderBinding {
   private static final SparseIntArray sViewsWithIds;
   private long mDirtyFlags;
   private final ConstraintLayout mboundView0;

   static {
      sViewsWithIds = new SparseIntArray();
      // Registers the back button's view ID at slot 2 of the bindings array that mapBindings
      // fills; the constructor reads slots 0 to 2.
      sViewsWithIds.put(ViewIds.viewIdB, 2);
   }

   public HistoryHeaderBindingImpl(DataBindingComponent bindingComponent, View root) {
      // Three slots are requested: the root layout at 0, the title at 1 and the back button at 2.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 3, (ViewDataBinding.IncludedLayouts)null, sViewsWithIds));
   }

   private HistoryHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Slot 2 is cast to the image button and slot 1 to the title; the 1 is the count of observed
      // fields, the session alone.
      super(bindingComponent, root, 1, (AppCompatImageView)bindings[2], (AppCompatTextView)bindings[1]);
      // invalidateAll at the end of the constructor overwrites this value with 4.
      this.mDirtyFlags = -1L;
      this.mboundView0 = (ConstraintLayout)bindings[0];
      this.mboundView0.setTag((Object)null);
      this.titleText.setTag((Object)null);
      this.setRootTag(root);
      this.invalidateAll();
   }

   private boolean onChangeSession(LocalizationObservable session, int fieldId) {
      // Only a whole-object change marks the session dirty; a notification for an individual
      // property returns false and leaves the mask unchanged.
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
      // The mask is read and cleared under the lock, so a setter racing with this pass sets bits
      // for the next pass instead of losing them.
      synchronized(this) {
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }

      ObservableField<?> sessionField = this.session;
      String label = this.label;
      // Mask 7 covers all three bits, so a session, label or full-refresh change all rewrite the
      // title; after setLabel alone the mask is 2, and 2 & 7 is non-zero.
      long changedFlags = dirtyFlags & 7L;
      // With a null session the title is still set, with a null localization, rather than skipped.
      Localization localization = changedFlags != 0L && sessionField != null ? (Localization)sessionField.get() : null;
      if (changedFlags != 0L) {
         TextViewLocalizationKt.setLocalizedText(this.titleText, localization, label);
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
         // Assigns instead of ORing, so earlier bits 1 and 2 are replaced by 4; since 4 falls
         // within mask 7, the next pass still rewrites the title.
         this.mDirtyFlags = 4L;
      }

      this.requestRebind();
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // Only local field 0, the session, is observed by this binding.
      if (localFieldId != 0) {
         return false;
      }

      return this.onChangeSession((LocalizationObservable)object, fieldId);
   }

   @Override
   public void setLabel(String label) {
      // The label is stored before its bit is set, so executeBindings, which reads the field after
      // taking the mask, sees the new value.
      this.label = label;
      synchronized(this) {
         this.mDirtyFlags |= 2L;
      }

      this.notifyPropertyChanged(BR.label);
      super.requestRebind();
   }

   @Override
   public void setSession(LocalizationObservable session) {
      // Moves observation from any previous session to the new one in slot 0 before the field is
      // stored.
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
      // An unknown ID returns false, telling the caller this layout does not use that variable.
      if (BR.label == variableId) {
         this.setLabel((String) variable);
      } else if (BR.session == variableId) {
         this.setSession((LocalizationObservable) variable);
      } else {
         variableSet = false;
      }
      return variableSet;
   }
}
