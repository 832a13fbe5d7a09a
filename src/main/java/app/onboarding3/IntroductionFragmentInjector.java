/*
 * Writes the given MenuNavigator into the fragment's sideMenuNav field; a null instance makes the
 * assignment throw.
 */
package app.onboarding3;

import com.welvatec.elviepump.feature.onboarding.introduction.IntroductionFragment;
import menu.MenuNavigator;

public final class IntroductionFragmentInjector {
  public static void setPresenter(IntroductionFragment instance,
      MenuNavigator presenter) {
    instance.sideMenuNav = presenter;
  }
}
