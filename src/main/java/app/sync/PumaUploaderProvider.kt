/*
 * Wraps the Puma delegate in an uploader built once from the factory; each invocation calls that
 * uploader and returns its Completable.
 */
package app.sync

import io.reactivex.Completable

/**
 * Supplies the upload action for Puma pump sessions.
 */
class PumaUploaderProvider(
        private val delegate: PumaSessionUploaderDelegate,
        private val sessionUploaderFactory: SessionUploader2.SessionUploaderFactory
) : () -> Completable {

    private val uploader = sessionUploaderFactory.create(delegate)

    override fun invoke(): Completable {
        return uploader()
    }
}
