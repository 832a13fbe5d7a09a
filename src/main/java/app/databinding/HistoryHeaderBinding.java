/*
 * Abstract data-binding base for a header layout with a back button and a title text view. It
 * stores a label and an observable localization session, which the implementation sets through the
 * two abstract setters and uses to write the localized title.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import localization.LocalizationObservable;

public abstract class HistoryHeaderBinding extends ViewDataBinding {
   public final AppCompatImageView backButton;
   protected String label;
   protected LocalizationObservable session;
   public final AppCompatTextView titleText;

   /**
    * localFieldCount is the number of observable inputs the base class tracks; the implementation
    * passes 1, for the session.
    */
   protected HistoryHeaderBinding(Object bindingComponent, View root, int localFieldCount, AppCompatImageView backButton, AppCompatTextView titleText) {
      super(bindingComponent, root, localFieldCount);
      this.backButton = backButton;
      this.titleText = titleText;
   }

   public abstract void setLabel(String label);

   public abstract void setSession(LocalizationObservable session);
}
