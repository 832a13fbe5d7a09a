package app.inject.signin;

import com.welvatec.elviepump.ui.authentication.signin.SignInActivity;
import com.welvatec.elviepump.util.ErrorMessageHelper;

/**
 * Method names differ from what they set: injectUserHelper sets navigator, and injectNavigator
 * sets errorMessageHelper.
 */
public final class SignInActivityInjector {

    public static void injectUserHelper(SignInActivity instance, SignInPresenter navigator) {
        instance.navigator = navigator;
    }

    public static void injectNavigator(SignInActivity instance, ErrorMessageHelper userHelper) {
        instance.errorMessageHelper = userHelper;
    }
}
