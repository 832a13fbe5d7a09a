/*
 * Sets the failure fragment's navigator field to the given ConnectionNavigator, which must be
 * writable from this package.
 */
package app.vellator.inject;

import com.welvatec.elviepump.feature.vellator.result.failure.VellaTorFailureFragment;

import connection.analytics.ConnectionNavigator;

public final class VellaTorFailureInjector {

    public static void injectFailureFragment(VellaTorFailureFragment fragment, ConnectionNavigator connectionNavigator) {
        fragment.navigator = connectionNavigator;
    }
}
