/*
 * Shield caption entry: icon and text key, with overridable try key and clickability flag.
 */
package app.onboarding

data class ShieldText(
    val tryKey: String = "onboarding1.screen6.caption.try",
    val iconId: Int,
    val shieldTextKey: String,
    val clickableText: Boolean = false,
)
