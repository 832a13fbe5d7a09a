/*
 * Combines a PumaProductTypes and a ProductTypesForMac into a PumpInfoProductTypes, taking both
 * from providers. The two input types are the ones ModelFactory and ConnectionPresenterFactory
 * produce. Each get() builds a fresh result from freshly resolved inputs.
 */
package app.factories;

import dagger.internal.Factory;

public final class ScreenModelFactory implements Factory<PumpInfoProductTypes> {
    private final javax.inject.Provider<PumaProductTypes> pumaProductTypesProvider;
    private final javax.inject.Provider<ProductTypesForMac> productTypesForMacProvider;

    public ScreenModelFactory(javax.inject.Provider<PumaProductTypes> pumaProductTypes, javax.inject.Provider<ProductTypesForMac> productTypesForMac) {
        pumaProductTypesProvider = pumaProductTypes;
        productTypesForMacProvider = productTypesForMac;
    }

    public static ScreenModelFactory create(javax.inject.Provider<PumaProductTypes> pumaProductTypes, javax.inject.Provider<ProductTypesForMac> productTypesForMac) {
        return new ScreenModelFactory(pumaProductTypes, productTypesForMac);
    }

    public static PumpInfoProductTypes newInstance(PumaProductTypes pumaProductTypes,
            ProductTypesForMac productTypesForMac) {
        // The PumaProductTypes argument goes first, then ProductTypesForMac, as in the
        // constructor.
        return new PumpInfoProductTypes(pumaProductTypes, productTypesForMac);
    }

    @Override
    public PumpInfoProductTypes get() {
        // The PumaProductTypes provider is resolved before the ProductTypesForMac provider.
        return newInstance(pumaProductTypesProvider.get(), productTypesForMacProvider.get());
    }
}
