/*
 * Wraps a Gson instance from a provider into a new FirmwarePatchHashParser on each get().
 */
package app.firmware6;

import com.google.gson.Gson;

import dagger.internal.Factory;

public final class GsonHolderFactory implements Factory<FirmwarePatchHashParser> {
    private final javax.inject.Provider<Gson> gsonProvider;

    public GsonHolderFactory(javax.inject.Provider<Gson> gson) {
        gsonProvider = gson;
    }

    public static GsonHolderFactory create(javax.inject.Provider<Gson> gson) {
        return new GsonHolderFactory(gson);
    }

    public static FirmwarePatchHashParser newInstance(Gson gson) {
        // The parser receives the Gson instance it is given; no copy or configuration happens
        // here.
        return new FirmwarePatchHashParser(gson);
    }

    @Override
    public FirmwarePatchHashParser get() {
        return newInstance(gsonProvider.get());
    }
}
