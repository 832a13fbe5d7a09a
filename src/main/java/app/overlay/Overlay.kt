package app.overlay

/**
 * Extra drawing input a volume view hands to its indicator; each indicator reads only its own kind.
 */
sealed interface Overlay

/** Wave level at offset (y in px), moving with the given volume as intensity. */
class OffsetOverlay(private val offset: Float, private val volume: Double) : Overlay {
    fun centerY(): Double = offset.toDouble()
    fun intensity(): Double = volume
}

/** Scale position at offset (y in px). */
class ScaleOverlay(val offset: Float) : Overlay

/** A label drawn at offset (y in px). */
class LabelOverlay(val offset: Float, val text: String) : Overlay {
    fun startY(): Float = offset
}
