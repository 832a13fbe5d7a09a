/*
 * Binds a history day card to its volume and weekday texts using a four-bit dirty mask: 1 for the
 * loading volume-unit field, 2 for the localization session, 4 for the card and 8 for a full
 * invalidation. The two observables are watched as local fields 0 and 1 and report through
 * onFieldChange. Setters and invalidateAll set bits and request a rebind, and executeBindings
 * clears the mask and refreshes each text whose inputs changed.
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

import app.history.model.HistoryBindingsKt;
import app.history.model.HistoryItem;
import app.pump.ui.VolumeUnitField;
import app.resource.ids.BR;
import app.resource.ids.ViewIds;
import domain.VolumeUnit;
import localization.Localization;
import localization.LocalizationObservable;

public class SessionItemBindingImpl extends SessionItemBinding {
   private static final SparseIntArray sViewsWithIds = new SparseIntArray();
   private long mDirtyFlags;
   private final ConstraintLayout mboundView0;

   static {
      // Maps the pointer's view ID to slot 3 so mapBindings can place it there; the constructor
      // casts that slot to the image view.
      sViewsWithIds.put(ViewIds.viewIdA, 3);
   }

   public SessionItemBindingImpl(DataBindingComponent bindingComponent, View root) {
      // Four slots: the root at 0, the weekday text at 1, the volume text at 2 and the pointer at
      // 3.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 4, (ViewDataBinding.IncludedLayouts)null, sViewsWithIds));
   }

   private SessionItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // The 2 counts the observed fields, loading and session.
      super(bindingComponent, root, 2, (AppCompatTextView)bindings[2], (AppCompatTextView)bindings[1], (AppCompatImageView)bindings[3]);
      this.mDirtyFlags = -1L;
      this.volumeText.setTag((Object)null);
      this.weekdayText.setTag((Object)null);
      this.mboundView0 = (ConstraintLayout)bindings[0];
      this.mboundView0.setTag((Object)null);
      this.setRootTag(root);
      this.invalidateAll();
   }

   private boolean onChangeLoading(VolumeUnitField loading, int fieldId) {
      // Only whole-object changes mark loading dirty; other notifications return false.
      if (fieldId == BR._all) {
         synchronized(this) {
            this.mDirtyFlags |= 1L;
            return true;
         }
      } else {
         return false;
      }
   }

   private boolean onChangeSession(LocalizationObservable session, int fieldId) {
      if (fieldId == BR._all) {
         synchronized(this) {
            this.mDirtyFlags |= 2L;
            return true;
         }
      } else {
         return false;
      }
   }

   @Override
   protected void executeBindings() {
      long dirtyFlags;
      // The mask is copied and cleared under the lock, so a setter racing with this pass sets bits
      // for the next one.
      synchronized(this) {
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }

      ObservableField<?> loadingField = this.loading;
      ObservableField<?> sessionField = this.session;
      HistoryItem.HistoryDay card = this.card;
      // Mask 15 covers every bit, so any change causes the inputs to be read.
      long changedFlags = dirtyFlags & 15L;
      Localization localization = null;
      VolumeUnit volumeUnit;
      if (changedFlags != 0L) {
         // A null loading field gives a null unit, and the update is still made with it.
         volumeUnit = loadingField != null ? (VolumeUnit)loadingField.get() : null;
         if (sessionField != null) {
            localization = (Localization)sessionField.get();
         }
      } else {
         volumeUnit = null;
      }

      if (changedFlags != 0L) {
         // The volume text takes all three inputs, so it is refreshed on any change.
         HistoryBindingsKt.setDayVolumeText(this.volumeText, localization, card, volumeUnit);
      }

      // Mask 14 excludes bit 1, so a unit-only change (dirty 1, where 1 & 14 is 0) leaves the
      // weekday label, which takes no unit, untouched.
      if ((dirtyFlags & 14L) != 0L) {
         HistoryBindingsKt.setDayLabel(this.weekdayText, localization, card);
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
         // Assigns 8, dropping earlier bits; 8 lies within masks 15 and 14, so both texts refresh.
         this.mDirtyFlags = 8L;
      }

      this.requestRebind();
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      switch(localFieldId) {
      case 0:
         return this.onChangeLoading((VolumeUnitField)object, fieldId);
      case 1:
         return this.onChangeSession((LocalizationObservable)object, fieldId);
      default:
         return false;
      }
   }

   @Override
   public void setCard(HistoryItem.HistoryDay card) {
      this.card = card;
      synchronized(this) {
         this.mDirtyFlags |= 4L;
      }

      // Notifies under BR.itemCard, the same ID that setVariable routes to this setter.
      this.notifyPropertyChanged(BR.itemCard);
      super.requestRebind();
   }

   @Override
   public void setLoading(VolumeUnitField loading) {
      // Moves observation from any previous loading field to this one in slot 0.
      this.updateRegistration(0, loading);
      this.loading = loading;
      synchronized(this) {
         this.mDirtyFlags |= 1L;
      }

      this.notifyPropertyChanged(BR.loading);
      super.requestRebind();
   }

   @Override
   public void setSession(LocalizationObservable session) {
      // Moves observation to the new session in slot 1, replacing the earlier registration.
      this.updateRegistration(1, session);
      this.session = session;
      synchronized(this) {
         this.mDirtyFlags |= 2L;
      }

      this.notifyPropertyChanged(BR.session);
      super.requestRebind();
   }

   @Override
   public boolean setVariable(int variableId, Object variable) {
      boolean variableSet = true;
      // An unknown ID returns false, so the caller can tell this layout does not use that
      // variable.
      if (BR.itemCard == variableId) {
         this.setCard((HistoryItem.HistoryDay) variable);
      } else if (BR.loading == variableId) {
         this.setLoading((VolumeUnitField) variable);
      } else if (BR.session == variableId) {
         this.setSession((LocalizationObservable) variable);
      } else {
         variableSet = false;
      }
      return variableSet;
   }
}
