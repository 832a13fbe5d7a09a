/*
 * Declares one-shot reads from the pump. Each read returns a Single that emits one value or an
 * error, and two of them also take a Priority argument.
 */
package app.injection2

import app.lima.SessionId
import app.pump.session.LimaSession
import domain.IntPair
import io.reactivex.Single
import scheduling.Priority

interface LimaReader {
  fun readSystemInfo(): Single<IntPair>

  fun readBatteryLevel(): Single<Int>

  fun readCommandResponse(command: Int, priority: Priority): Single<LimaSession>

  fun readTime(priority: Priority): Single<SessionId>

  fun readBytes(count: Int): Single<ByteArray>
}
