/*
 * Supplies PumpInfo from NordicFirmwareModule.getPumpInfo. Unlike the other factories it has no
 * static create, and its static method, which get() calls, is named provide.
 */
package app.di;

import com.welvatec.elviepump.data.domain.device.PumpInfo;

public final class PumpInfoFactory implements dagger.internal.Factory<PumpInfo> {
  private final NordicFirmwareModule module;

  public PumpInfoFactory(NordicFirmwareModule module) {
    this.module = module;
  }

  public static PumpInfo provide(NordicFirmwareModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.getPumpInfo());
  }

  @Override
  public PumpInfo get() {
    return provide(module);
  }
}
