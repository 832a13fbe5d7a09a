/*
 * Abstract data binding for a day row in the history list, with volume and weekday text views and
 * a pointer image. It holds a HistoryDay card, an observable volume-unit field named loading and
 * an observable localization session, each set through an abstract setter.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.history.model.HistoryItem;
import app.pump.ui.VolumeUnitField;
import localization.LocalizationObservable;

public abstract class SessionItemBinding extends ViewDataBinding {
   protected HistoryItem.HistoryDay card;
   protected VolumeUnitField loading;
   public final AppCompatImageView pointer;
   protected LocalizationObservable session;
   public final AppCompatTextView volumeText;
   public final AppCompatTextView weekdayText;

   /**
    * The views arrive in volume, weekday, pointer order; the implementation supplies them from
    * slots 2, 1 and 3.
    */
   protected SessionItemBinding(Object bindingComponent, View root, int localFieldCount, AppCompatTextView volumeText, AppCompatTextView weekdayText, AppCompatImageView pointer) {
      super(bindingComponent, root, localFieldCount);
      this.volumeText = volumeText;
      this.weekdayText = weekdayText;
      this.pointer = pointer;
   }

   public abstract void setCard(HistoryItem.HistoryDay card);

   public abstract void setLoading(VolumeUnitField loading);

   public abstract void setSession(LocalizationObservable session);
}
