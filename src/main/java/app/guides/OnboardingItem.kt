/*
 * Sealed base for guide entries: title key, optional icon, optional group, link flag.
 */
package app.guides

sealed class OnboardingItem(
    val titleKey: String,
    val iconRes: Int?,
    val groupKey: String?,
    val isLink: Boolean
)
