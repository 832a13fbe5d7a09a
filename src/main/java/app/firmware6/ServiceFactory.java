package app.firmware6;

import app.firmware5.FirmwareReader;
import app.pump2.PumpApi;

import eq.d_2;

/**
 * Produces PumpPatchTransfer from the pump API and a firmware reader. Each get() builds a new
 * transfer object.
 */
public final class ServiceFactory implements d_2<PumpPatchTransfer> {
    private final jr.a_2<PumpApi> pumpApiProvider;
    private final jr.a_2<FirmwareReader> firmwareReaderProvider;

    public ServiceFactory(jr.a_2<PumpApi> pumpApi, jr.a_2<FirmwareReader> firmwareReader) {
        pumpApiProvider = pumpApi;
        firmwareReaderProvider = firmwareReader;
    }

    public static ServiceFactory create(jr.a_2<PumpApi> pumpApi, jr.a_2<FirmwareReader> firmwareReader) {
        return new ServiceFactory(pumpApi, firmwareReader);
    }

    /**
     * PumpApi comes first, then FirmwareReader, matching the PumpPatchTransfer constructor.
     */
    public static PumpPatchTransfer newInstance(PumpApi pumpApi, FirmwareReader firmwareReader) {
        return new PumpPatchTransfer(pumpApi, firmwareReader);
    }

    @Override
    public PumpPatchTransfer get() {
        return newInstance(pumpApiProvider.get(), firmwareReaderProvider.get());
    }
}
