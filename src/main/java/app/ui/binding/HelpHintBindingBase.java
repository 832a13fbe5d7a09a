/*
 * Base for the help hint data binding that holds the hint TextView and the LocalizationObservable
 * view model, which the subclass reads when applying the text.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import localization.LocalizationObservable;

public abstract class HelpHintBindingBase extends ViewDataBinding {

  protected LocalizationObservable mViewModel;

  public final TextView helpHintText;

  protected HelpHintBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      TextView helpHintText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.helpHintText = helpHintText;
  }

}
