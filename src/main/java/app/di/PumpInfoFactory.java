package app.di;

import com.welvatec.elviepump.data.domain.device.PumpInfo;

/**
 * There is no create method. Callers that need the value without a factory instance call
 * provide(module) directly.
 */
public final class PumpInfoFactory implements eq.d_2<PumpInfo> {
  private final NordicFirmwareModule module;

  public PumpInfoFactory(NordicFirmwareModule module) {
    this.module = module;
  }

  public static PumpInfo provide(NordicFirmwareModule instance) {
    return eq.g_2.d(instance.getPumpInfo());
  }

  @Override
  public PumpInfo get() {
    return provide(module);
  }
}
