package insights2

import insightdata.InsightValue

/**
 * Sealed, so implementations must share this module and package; Parcelable through InsightValue.
 */
sealed interface SessionTimeValue : InsightValue {
  /** Seconds. */
  val time: Double
}
