/*
 * Records where a log call came from: a Throwable whose stack trace is cut down to the frames past
 * the last Timber frame, which are the logger's callers. The Throwable constructor calls
 * fillInStackTrace, so the trim happens as soon as an instance is built. isInternalFrame decides
 * which frames count as logger frames.
 */
package com.welvatec.elviepump.logging

import timber.log.Timber

class StackTraceRecorder(detailMessage: String) : Throwable(detailMessage) {

    /**
     * Uses contains, so nested classes of Timber also count as logger frames.
     */
    private fun StackTraceElement.isInternalFrame(): Boolean {
        return className.contains(Timber::class.java.name)
    }

    // Keeps only the frames after the last logger frame; without one, the whole trace stays.
    override fun fillInStackTrace(): Throwable {
        super.fillInStackTrace()
        // Walks backwards from the end, so the first match found is the last logger frame in array
        // order, the one nearest the caller.
        stackTrace = stackTrace.toList().let { trace ->
            if (trace.isNotEmpty()) {
                trace.listIterator(trace.size).let { iterator ->
                    var found = false
                    while (iterator.hasPrevious()) {
                        if (iterator.previous().isInternalFrame()) {
                            // Steps forward again so nextIndex points just past the logger frame;
                            // for example, in a 5-frame trace with Timber at index 2, nextIndex
                            // becomes 3 and frames 3 and 4 are kept.
                            iterator.next()
                            found = true
                            break
                        }
                    }

                    if (!found) {
                        trace.toList()
                    } else if (iterator.nextIndex() == trace.size) {
                        // A logger frame in the final slot leaves nothing to keep, so the trace
                        // becomes empty.
                        listOf()
                    } else {
                        ArrayList<StackTraceElement>(trace.size - iterator.nextIndex()).apply {
                            while (iterator.hasNext()) {
                                add(iterator.next())
                            }
                        }
                    }
                }
            } else {
                listOf()
            }
        }.toTypedArray()
        return this
    }
}
