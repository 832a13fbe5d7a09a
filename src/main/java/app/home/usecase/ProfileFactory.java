/*
 * Builds LastConnectedPumpModelProvider instances from PumpPreferences and ProductPreferences;
 * get() resolves both providers, in that order, and hands them to newInstance, which calls the
 * constructor.
 */
package app.home.usecase;

import app.settings.ProductPreferences;
import app.settings.PumpPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileFactory implements Factory<LastConnectedPumpModelProvider> {

    private final Provider<PumpPreferences> sessionProvider;

    /**
     * Supplies the ProductPreferences passed as the second constructor argument, despite its
     * user-based name.
     */
    private final Provider<ProductPreferences> userProvider;

    public ProfileFactory(Provider<PumpPreferences> sessionProvider, Provider<ProductPreferences> userProvider) {
        this.sessionProvider = sessionProvider;
        this.userProvider = userProvider;
    }

    public static ProfileFactory create(Provider<PumpPreferences> sessionProvider, Provider<ProductPreferences> userProvider) {
        return new ProfileFactory(sessionProvider, userProvider);
    }

    public static LastConnectedPumpModelProvider newInstance(PumpPreferences session, ProductPreferences user) {
        return new LastConnectedPumpModelProvider(session, user);
    }

    @Override
    public LastConnectedPumpModelProvider get() {
        // Each call yields a new object; no instance is cached in this factory.
        return newInstance(sessionProvider.get(), userProvider.get());
    }
}
