/*
 * Member injection for YourAccountFragment: injectViewModel only stores the given navigator in the
 * fragment's accountNavigator field.
 */
package app.account.screen;

import com.welvatec.elviepump.feature.account.ui.youraccount.YourAccountFragment;

import navigation.PumpPersonalizeNavigator;

public final class YourAccountInjector {
  public static void injectViewModel(YourAccountFragment fragment, PumpPersonalizeNavigator navigator) {
    fragment.accountNavigator = navigator;
  }
}
