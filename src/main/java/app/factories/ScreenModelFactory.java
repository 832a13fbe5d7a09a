package app.factories;

import eq.d_2;

/**
 * Produces PumpInfoProductTypes from PumaProductTypes and ProductTypesForMac. ModelFactory and
 * ConnectionPresenterFactory build those two types.
 */
public final class ScreenModelFactory implements d_2<PumpInfoProductTypes> {
    private final jr.a_2<PumaProductTypes> pumaProductTypesProvider;
    private final jr.a_2<ProductTypesForMac> productTypesForMacProvider;

    public ScreenModelFactory(jr.a_2<PumaProductTypes> pumaProductTypes, jr.a_2<ProductTypesForMac> productTypesForMac) {
        pumaProductTypesProvider = pumaProductTypes;
        productTypesForMacProvider = productTypesForMac;
    }

    public static ScreenModelFactory create(jr.a_2<PumaProductTypes> pumaProductTypes, jr.a_2<ProductTypesForMac> productTypesForMac) {
        return new ScreenModelFactory(pumaProductTypes, productTypesForMac);
    }

    public static PumpInfoProductTypes newInstance(PumaProductTypes pumaProductTypes,
            ProductTypesForMac productTypesForMac) {
        return new PumpInfoProductTypes(pumaProductTypes, productTypesForMac);
    }

    /**
     * Both inputs are fetched on every call, and a new PumpInfoProductTypes is always returned.
     */
    @Override
    public PumpInfoProductTypes get() {
        return newInstance(pumaProductTypesProvider.get(), productTypesForMacProvider.get());
    }
}
