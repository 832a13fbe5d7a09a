/*
 * Abstract data binding for a single-text layout whose label is localized through an observable
 * session supplied via setSession.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import localization.LocalizationObservable;

public abstract class LoadMoreBinding extends ViewDataBinding {
   public final AppCompatTextView labelText;
   protected LocalizationObservable session;

   /**
    * The view is passed in by the implementation from binding slot 1.
    */
   protected LoadMoreBinding(Object bindingComponent, View root, int localFieldCount, AppCompatTextView labelText) {
      super(bindingComponent, root, localFieldCount);
      this.labelText = labelText;
   }

   public abstract void setSession(LocalizationObservable session);
}
