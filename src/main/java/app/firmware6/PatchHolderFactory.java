/*
 * Produces a PatchLocator from a FirmwarePatchHashLoader, the type FirmwarePatchFactory builds.
 * The loader is taken from its provider at get() time.
 */
package app.firmware6;

import com.welvatec.elviepump.pumafirmware.patch.FirmwarePatchHashLoader;

import dagger.internal.Factory;

public final class PatchHolderFactory implements Factory<PatchLocator> {
    private final javax.inject.Provider<FirmwarePatchHashLoader> firmwarePatchHashLoaderProvider;

    public PatchHolderFactory(javax.inject.Provider<FirmwarePatchHashLoader> firmwarePatchHashLoader) {
        firmwarePatchHashLoaderProvider = firmwarePatchHashLoader;
    }

    public static PatchHolderFactory create(javax.inject.Provider<FirmwarePatchHashLoader> firmwarePatchHashLoader) {
        return new PatchHolderFactory(firmwarePatchHashLoader);
    }

    public static PatchLocator newInstance(FirmwarePatchHashLoader firmwarePatchHashLoader) {
        // The loader is passed straight to the PatchLocator constructor.
        return new PatchLocator(firmwarePatchHashLoader);
    }

    @Override
    public PatchLocator get() {
        // A new PatchLocator is made on every call.
        return newInstance(firmwarePatchHashLoaderProvider.get());
    }
}
