package insights2

import android.os.Parcelable

/**
 * Sealed, so implementations must share this module and package and be Parcelable.
 */
sealed interface SessionTimeValue : Parcelable {
  fun isEmpty(): Boolean
}
