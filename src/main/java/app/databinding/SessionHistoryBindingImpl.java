/*
 * Binds a history session card to three views using a four-bit dirty mask: 1 for the loading
 * volume-unit field, 2 for the localization session, 4 for the card and 8 for a full invalidation.
 * The two observables are registered as local fields 0 and 1, so their changes arrive through
 * onFieldChange, while the card is a plain variable. executeBindings clears the mask, reads the
 * current values, and updates each view only when a bit it depends on is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.history.model.HistoryBindingsKt;
import app.history.model.HistoryItem;
import app.pump.ui.VolumeUnitField;
import app.resource.ids.BR;
import com.welvatec.elviepump.feature.session.history.adapter.SessionView;
import domain.DomainUserSession;
import domain.VolumeUnit;
import localization.Localization;
import localization.LocalizationObservable;

public class SessionHistoryBindingImpl extends SessionHistoryBinding {
   private static final SparseIntArray sViewsWithIds;
   private long mDirtyFlags;
   private final FrameLayout mboundView0;

   static {
      sViewsWithIds = null;
   }

   public SessionHistoryBindingImpl(DataBindingComponent bindingComponent, View root) {
      // Four slots: the root frame at 0, the wave view at 1, the volume text at 2 and the label at
      // 3.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 4, (ViewDataBinding.IncludedLayouts)null, sViewsWithIds));
   }

   private SessionHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // The 2 is the number of observed fields, loading and session.
      super(bindingComponent, root, 2, (AppCompatTextView)bindings[3], (SessionView)bindings[1], (AppCompatTextView)bindings[2]);
      this.mDirtyFlags = -1L;
      this.labelText.setTag((Object)null);
      this.waveView.setTag((Object)null);
      this.mboundView0 = (FrameLayout)bindings[0];
      this.mboundView0.setTag((Object)null);
      this.volumeText.setTag((Object)null);
      this.setRootTag(root);
      this.invalidateAll();
   }

   private boolean onChangeLoading(VolumeUnitField loading, int fieldId) {
      // Only whole-object changes mark loading dirty; property-specific notifications return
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
      // The mask is snapshotted and cleared under the lock, so setters that run during this pass
      // set bits for the next one.
      synchronized(this) {
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }

      ObservableField<?> loadingField = this.loading;
      HistoryItem.HistorySession card = this.card;
      ObservableField<?> sessionField = this.session;
      // Mask 15 spans all four bits, so any set bit causes the inputs to be read.
      long changedFlags = dirtyFlags & 15L;
      Localization localization = null;
      VolumeUnit volumeUnit;
      DomainUserSession userSession;
      // Values are fetched only when something changed. Otherwise they stay null and every view
      // update below is skipped, since masks 13 and 14 are subsets of 15.
      if (changedFlags != 0L) {
         if (loadingField != null) {
            volumeUnit = (VolumeUnit)loadingField.get();
         } else {
            volumeUnit = null;
         }

         if (card != null) {
            userSession = card.getUserSession();
         } else {
            userSession = null;
         }

         if (sessionField != null) {
            localization = (Localization)sessionField.get();
         }
      } else {
         volumeUnit = null;
         userSession = null;
      }

      if (changedFlags != 0L) {
         // The label takes all three inputs, so it is refreshed on any change.
         HistoryBindingsKt.setVolumeText(this.labelText, localization, userSession, volumeUnit);
      }

      // Mask 13 is bits 1, 4 and 8 (loading, card and full refresh). With dirty 2, a session-only
      // change, 2 & 13 is 0, so the wave view, which takes no localization, is left alone.
      if ((13L & dirtyFlags) != 0L) {
         HistoryBindingsKt.bindSessionVolume(this.waveView, card, volumeUnit);
      }

      // Mask 14 is bits 2, 4 and 8 (session, card and full refresh), so a loading-only change (1 &
      // 14 is 0) leaves the summary, which takes no volume unit, alone.
      if ((dirtyFlags & 14L) != 0L) {
         HistoryBindingsKt.setSessionSummary(this.volumeText, userSession, localization);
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
         // Assigns 8, dropping earlier bits; 8 lies within masks 15, 13 and 14, so all three views
         // refresh.
         this.mDirtyFlags = 8L;
      }

      this.requestRebind();
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // The slot numbers match the updateRegistration calls in setLoading (0) and setSession (1).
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
   public void setCard(HistoryItem.HistorySession card) {
      // The card is not observable, so only this setter sets bit 4.
      this.card = card;
      synchronized(this) {
         this.mDirtyFlags |= 4L;
      }

      this.notifyPropertyChanged(BR.card);
      super.requestRebind();
   }

   @Override
   public void setLoading(VolumeUnitField loading) {
      // Moves observation from any previous loading field to this one in slot 0 before storing it.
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
      // Moves observation to the new session in slot 1, replacing the previous registration there.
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
      if (BR.card == variableId) {
         this.setCard((HistoryItem.HistorySession) variable);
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
