package app.inject.signin;

import com.welvatec.elviepump.ui.authentication.signin.SignInActivity;
import com.welvatec.elviepump.util.ErrorMessageHelper;

/**
 * Method names differ from what they set: injectUserHelper sets the presenter, and injectNavigator
 * sets the blind helper.
 */
public final class SignInActivityInjector {

    public static void injectUserHelper(SignInActivity instance, SignInPresenter navigator) {
        instance.signInPresenter = navigator;
    }

    public static void injectNavigator(SignInActivity instance, ErrorMessageHelper userHelper) {
        instance.blindHelper = userHelper;
    }
}
