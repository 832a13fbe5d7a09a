package app.firmware6;

import com.google.gson.Gson;

import eq.d_2;

/**
 * Produces FirmwarePatchHashParser around a Gson instance. It is the first step in the
 * patch-loading chain.
 */
public final class GsonHolderFactory implements d_2<FirmwarePatchHashParser> {
    private final jr.a_2<Gson> gsonProvider;

    public GsonHolderFactory(jr.a_2<Gson> gson) {
        gsonProvider = gson;
    }

    public static GsonHolderFactory create(jr.a_2<Gson> gson) {
        return new GsonHolderFactory(gson);
    }

    public static FirmwarePatchHashParser newInstance(Gson gson) {
        return new FirmwarePatchHashParser(gson);
    }

    /**
     * Gson is fetched on each call and a new parser is built.
     */
    @Override
    public FirmwarePatchHashParser get() {
        return newInstance(gsonProvider.get());
    }
}
