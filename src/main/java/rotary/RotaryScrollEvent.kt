package rotary

/**
 * Represents an input rotary scroll event.
 *
 * @param verticalScrollPixels the change in pixels in vertical plane.
 * @param horizontalScrollPixels the change in pixels in horizontal plane.
 * @param uptimeMillis the time in ms at which the event was received.
 */
class RotaryScrollEvent(
  private val verticalScrollPixels: Float,
  private val horizontalScrollPixels: Float,
  private val uptimeMillis: Long,
) {
  /**
   * Value equality over all three fields; a plain class would otherwise compare by identity.
   */
  override fun equals(other: Any?): Boolean {
    if (other !is RotaryScrollEvent) return false
    return other.verticalScrollPixels == verticalScrollPixels &&
      other.horizontalScrollPixels == horizontalScrollPixels &&
      other.uptimeMillis == uptimeMillis
  }

  /**
   * Mixes the same fields that equals compares, in constructor order.
   */
  override fun hashCode(): Int {
    var result = verticalScrollPixels.hashCode()
    result = 31 * result + horizontalScrollPixels.hashCode()
    result = 31 * result + uptimeMillis.hashCode()
    return result
  }

  override fun toString(): String =
    "RotaryScrollEvent(verticalScrollPixels=$verticalScrollPixels," +
      "horizontalScrollPixels=$horizontalScrollPixels,uptimeMillis=$uptimeMillis)"
}
