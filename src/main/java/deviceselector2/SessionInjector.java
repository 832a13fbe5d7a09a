/*
 * injectTheme only assigns the OnboardingNavigator to VellaTorDeviceSelectorFragment's navigator
 * field; nothing theme-related is set.
 */
package deviceselector2;

import app.onboarding.navigation.OnboardingNavigator;

public final class SessionInjector {
  public static void injectTheme(VellaTorDeviceSelectorFragment fragment, OnboardingNavigator navigator) {
    fragment.navigator = navigator;
  }
}
