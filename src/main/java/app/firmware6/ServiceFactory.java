/*
 * Builds a PumpPatchTransfer from a PumpApi and a FirmwareReader. Both come from providers and are
 * resolved when get() runs. newInstance serves callers that already hold both objects.
 */
package app.firmware6;

import app.firmware5.FirmwareReader;
import app.pump2.PumpApi;

import dagger.internal.Factory;

public final class ServiceFactory implements Factory<PumpPatchTransfer> {
    private final javax.inject.Provider<PumpApi> pumpApiProvider;
    private final javax.inject.Provider<FirmwareReader> firmwareReaderProvider;

    public ServiceFactory(javax.inject.Provider<PumpApi> pumpApi, javax.inject.Provider<FirmwareReader> firmwareReader) {
        pumpApiProvider = pumpApi;
        firmwareReaderProvider = firmwareReader;
    }

    public static ServiceFactory create(javax.inject.Provider<PumpApi> pumpApi, javax.inject.Provider<FirmwareReader> firmwareReader) {
        return new ServiceFactory(pumpApi, firmwareReader);
    }

    public static PumpPatchTransfer newInstance(PumpApi pumpApi, FirmwareReader firmwareReader) {
        // The PumpApi argument precedes the FirmwareReader, as the constructor expects.
        return new PumpPatchTransfer(pumpApi, firmwareReader);
    }

    @Override
    public PumpPatchTransfer get() {
        // The PumpApi provider is resolved before the reader provider on each call.
        return newInstance(pumpApiProvider.get(), firmwareReaderProvider.get());
    }
}
