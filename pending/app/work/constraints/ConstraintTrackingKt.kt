/*
 * Holds the log tag for constraint tracking and two boolean extension properties on c_2, each
 * checking p against a_2.a() or a_2.b().
 */
package app.work.constraints

import androidx.work.impl.utils.futures.c_2
import work.WorkLogger

internal val TAG: String = WorkLogger.tagWithPrefix("ConstraintTrkngWrkr")
internal val c_2<androidx.work.c_2.a_2>.isSuccess get() = hasSuccessResult()
internal val c_2<androidx.work.c_2.a_2>.isFailure get() = hasFailureResult()

private fun c_2<androidx.work.c_2.a_2>.hasSuccessResult() = p(androidx.work.c_2.a_2.a())

private fun c_2<androidx.work.c_2.a_2>.hasFailureResult() = p(androidx.work.c_2.a_2.b())
