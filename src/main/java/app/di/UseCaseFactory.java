/*
 * Each get() resolves the four worker factory handles and passes them, with the held WorkerModule,
 * to the static provideInstance, which calls createWorkerFactory and null-checks the result. The
 * handles are read on every call, so whether the worker factories are shared between calls depends
 * on how their handles are scoped, not on this class.
 */
package app.di;

import app.firmware2.FirmwareWorkerFactory;

import app.zenvavik.PumpErrorWorkerFactory;

import app.upload.worker.CloudSessionUploadWorkerFactory;

import download.CloudSessionDownloadWorkerFactory;

import javax.inject.Provider;

import androidx.work.DelegatingWorkerFactory;

/**
 * Supplies the DelegatingWorkerFactory that WorkerModule.createWorkerFactory assembles from four worker
 * factories: pump error, firmware, cloud download and cloud upload. WorkManagerFactory takes this
 * type as its input.
 */
public final class UseCaseFactory implements dagger.internal.Factory<DelegatingWorkerFactory> {
  private final WorkerModule module;

  private final Provider<PumpErrorWorkerFactory> pumpErrorProvider;

  private final Provider<FirmwareWorkerFactory> firmwareProvider;

  private final Provider<CloudSessionDownloadWorkerFactory> downloadProvider;

  private final Provider<CloudSessionUploadWorkerFactory> uploadProvider;

  public UseCaseFactory(WorkerModule module, Provider<PumpErrorWorkerFactory> pumpErrorProvider,
      Provider<FirmwareWorkerFactory> firmwareProvider,
      Provider<CloudSessionDownloadWorkerFactory> downloadProvider,
      Provider<CloudSessionUploadWorkerFactory> uploadProvider) {
    this.module = module;
    this.pumpErrorProvider = pumpErrorProvider;
    this.firmwareProvider = firmwareProvider;
    this.downloadProvider = downloadProvider;
    this.uploadProvider = uploadProvider;
  }

  public static UseCaseFactory create(WorkerModule module,
      Provider<PumpErrorWorkerFactory> pumpErrorProvider, Provider<FirmwareWorkerFactory> firmwareProvider,
      Provider<CloudSessionDownloadWorkerFactory> downloadProvider,
      Provider<CloudSessionUploadWorkerFactory> uploadProvider) {
    return new UseCaseFactory(module, pumpErrorProvider, firmwareProvider, downloadProvider, uploadProvider);
  }

  public static DelegatingWorkerFactory provideInstance(WorkerModule module, PumpErrorWorkerFactory pumpErrorProvider,
      FirmwareWorkerFactory firmwareProvider, CloudSessionDownloadWorkerFactory downloadProvider,
      CloudSessionUploadWorkerFactory uploadProvider) {
    // checkNotNullFromProvides throws a NullPointerException if createWorkerFactory returns null,
    // so WorkManagerFactory never receives a null delegating factory from this path.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.createWorkerFactory(pumpErrorProvider, firmwareProvider, downloadProvider, uploadProvider));
  }

  @Override
  public DelegatingWorkerFactory get() {
    // Handles are read left to right, so if the pump error handle throws, the other three are not
    // resolved and no DelegatingWorkerFactory is built.
    return provideInstance(module, pumpErrorProvider.get(), firmwareProvider.get(), downloadProvider.get(), uploadProvider.get());
  }
}
