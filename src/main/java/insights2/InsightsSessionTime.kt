/*
 * Holds a session length in seconds as a parcelable insight value, built from a user session's
 * start and finish times or from a session total.
 */
package insights2

import kotlinx.parcelize.Parcelize
import domain.DomainSessionTime
import domain.DomainUserSession

@Parcelize
data class InsightsSessionTime(override val time: Double = 0.0) : SessionTimeValue {
  /**
   * Started 100 and finished 160 gives 60.0 seconds.
   */
  constructor(userSession: DomainUserSession) : this((userSession.finishedAtInSeconds - userSession.startedAtInSeconds).toDouble())

  constructor(sessionTime: DomainSessionTime) : this(sessionTime.totalTime)

  /**
   * Sums two lengths, so 60.0 plus 30.0 gives 90.0.
   */
  operator fun plus(sessionTime: InsightsSessionTime): InsightsSessionTime = copy(time + sessionTime.time)

  override fun isEmpty(): Boolean = time == 0.0
}
