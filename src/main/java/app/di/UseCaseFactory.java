package app.di;

import app.firmware2.FirmwareWorkerFactory;

import app.zenvavik.PumpErrorWorkerFactory;

import app.upload.worker.CloudSessionUploadWorkerFactory;

import download.CloudSessionDownloadWorkerFactory;

import jr.a_2;

import worker.AppWorkerFactory;

/**
 * Supplies the AppWorkerFactory that WorkerModule.createWorkerFactory assembles from four worker
 * factories: pump error, firmware, cloud download and cloud upload. WorkManagerFactory takes this
 * type as its input.
 */
public final class UseCaseFactory implements eq.d_2<AppWorkerFactory> {
  private final WorkerModule module;

  private final a_2<PumpErrorWorkerFactory> pumpErrorProvider;

  private final a_2<FirmwareWorkerFactory> firmwareProvider;

  private final a_2<CloudSessionDownloadWorkerFactory> downloadProvider;

  private final a_2<CloudSessionUploadWorkerFactory> uploadProvider;

  public UseCaseFactory(WorkerModule module, a_2<PumpErrorWorkerFactory> pumpErrorProvider,
      a_2<FirmwareWorkerFactory> firmwareProvider,
      a_2<CloudSessionDownloadWorkerFactory> downloadProvider,
      a_2<CloudSessionUploadWorkerFactory> uploadProvider) {
    this.module = module;
    this.pumpErrorProvider = pumpErrorProvider;
    this.firmwareProvider = firmwareProvider;
    this.downloadProvider = downloadProvider;
    this.uploadProvider = uploadProvider;
  }

  public static UseCaseFactory create(WorkerModule module,
      a_2<PumpErrorWorkerFactory> pumpErrorProvider, a_2<FirmwareWorkerFactory> firmwareProvider,
      a_2<CloudSessionDownloadWorkerFactory> downloadProvider,
      a_2<CloudSessionUploadWorkerFactory> uploadProvider) {
    return new UseCaseFactory(module, pumpErrorProvider, firmwareProvider, downloadProvider, uploadProvider);
  }

  public static AppWorkerFactory provideInstance(WorkerModule module, PumpErrorWorkerFactory pumpErrorProvider,
      FirmwareWorkerFactory firmwareProvider, CloudSessionDownloadWorkerFactory downloadProvider,
      CloudSessionUploadWorkerFactory uploadProvider) {
    // Each of the four handles is read once per get(), in the order listed, and the results are
    // passed positionally to createWorkerFactory.
    return eq.g_2.d(module.createWorkerFactory(pumpErrorProvider, firmwareProvider, downloadProvider, uploadProvider));
  }

  @Override
  public AppWorkerFactory get() {
    return provideInstance(module, pumpErrorProvider.get(), firmwareProvider.get(), downloadProvider.get(), uploadProvider.get());
  }
}
