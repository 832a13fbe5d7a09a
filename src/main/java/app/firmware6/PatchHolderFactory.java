package app.firmware6;

import com.welvatec.elviepump.pumafirmware.patch.FirmwarePatchHashLoader;

import eq.d_2;

/**
 * Produces PatchLocator from a FirmwarePatchHashLoader. FirmwarePatchFactory builds that loader,
 * so the locator sits at the end of the Gson, parser, loader chain.
 */
public final class PatchHolderFactory implements d_2<PatchLocator> {
    private final jr.a_2<FirmwarePatchHashLoader> firmwarePatchHashLoaderProvider;

    public PatchHolderFactory(jr.a_2<FirmwarePatchHashLoader> firmwarePatchHashLoader) {
        firmwarePatchHashLoaderProvider = firmwarePatchHashLoader;
    }

    public static PatchHolderFactory create(jr.a_2<FirmwarePatchHashLoader> firmwarePatchHashLoader) {
        return new PatchHolderFactory(firmwarePatchHashLoader);
    }

    public static PatchLocator newInstance(FirmwarePatchHashLoader firmwarePatchHashLoader) {
        return new PatchLocator(firmwarePatchHashLoader);
    }

    /**
     * The loader is fetched anew on each call and a new locator is always built.
     */
    @Override
    public PatchLocator get() {
        return newInstance(firmwarePatchHashLoaderProvider.get());
    }
}
