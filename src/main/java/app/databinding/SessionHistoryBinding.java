/*
 * Abstract data binding for a history session row with a label, a volume text and a SessionView.
 * It holds three inputs: the session card, an observable volume-unit field named loading and an
 * observable localization session, each set through its abstract setter.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.history.model.HistoryItem;
import app.pump.ui.VolumeUnitField;
import com.welvatec.elviepump.feature.session.history.adapter.SessionView;
import localization.LocalizationObservable;

public abstract class SessionHistoryBinding extends ViewDataBinding {
   protected HistoryItem.HistorySession card;
   public final AppCompatTextView labelText;
   protected VolumeUnitField loading;
   protected LocalizationObservable session;
   public final AppCompatTextView volumeText;
   public final SessionView waveView;

   /**
    * The views arrive in label, wave, volume order, which the implementation takes from binding
    * slots 3, 1 and 2.
    */
   protected SessionHistoryBinding(Object bindingComponent, View root, int localFieldCount, AppCompatTextView labelText, SessionView waveView, AppCompatTextView volumeText) {
      super(bindingComponent, root, localFieldCount);
      this.labelText = labelText;
      this.waveView = waveView;
      this.volumeText = volumeText;
   }

   public abstract void setCard(HistoryItem.HistorySession card);

   public abstract void setLoading(VolumeUnitField loading);

   public abstract void setSession(LocalizationObservable session);
}
