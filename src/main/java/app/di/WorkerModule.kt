/*
 * Builds the WorkManager configuration around a DelegatingWorkerFactory that combines four
 * feature-specific worker factories.
 */
package app.di

import android.util.Log
import androidx.work.Configuration
import app.firmware2.FirmwareWorkerFactory
import app.zenvavik.PumpErrorWorkerFactory
import download.CloudSessionDownloadWorkerFactory
import app.upload.worker.CloudSessionUploadWorkerFactory
import androidx.work.DelegatingWorkerFactory

class WorkerModule {

    fun provideWorkManagerConfiguration(workerFactory: DelegatingWorkerFactory): Configuration {
        // INFO keeps WorkManager's own debug and verbose logging out of logcat.
        return Configuration.Builder()
            .setMinimumLoggingLevel(Log.INFO)
            .setWorkerFactory(workerFactory)
            .build()
    }

    fun createWorkerFactory(
        pumpErrorWorkerFactory: PumpErrorWorkerFactory,
        firmwareWorkerFactory: FirmwareWorkerFactory,
        cloudSessionDownloadWorkerFactory: CloudSessionDownloadWorkerFactory,
        cloudSessionUploadWorkerFactory: CloudSessionUploadWorkerFactory,
    ): DelegatingWorkerFactory {
        // DelegatingWorkerFactory asks each added factory in insertion order and uses the first
        // non-null worker, so the pump-error factory gets first say; if every factory returns
        // null, WorkManager falls back to its default reflective creation.
        return DelegatingWorkerFactory().apply {
            addFactory(pumpErrorWorkerFactory)
            addFactory(firmwareWorkerFactory)
            addFactory(cloudSessionDownloadWorkerFactory)
            addFactory(cloudSessionUploadWorkerFactory)
        }
    }
}
