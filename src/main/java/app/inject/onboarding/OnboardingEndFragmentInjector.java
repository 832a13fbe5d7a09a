/*
 * Assigns injected collaborators straight to fields of an OnboardingEndFragment: a MenuNavigator
 * to sideMenuNav and a DialogResultListener to helpVideoNavigator.
 */
package app.inject.onboarding;

import com.welvatec.elviepump.feature.onboarding.end.OnboardingEndFragment;

import dialog.DialogResultListener;

import menu.MenuNavigator;

public final class OnboardingEndFragmentInjector {

    public static void injectTracker(OnboardingEndFragment instance, MenuNavigator tracker) {
        instance.sideMenuNav = tracker;
    }

    public static void injectRouter(OnboardingEndFragment instance, DialogResultListener router) {
        instance.helpVideoNavigator = router;
    }
}
