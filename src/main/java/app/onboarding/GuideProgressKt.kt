/*
 * hasSize is false only for a size of zero, so a negative size still counts as having a size.
 */
package app.onboarding

internal fun GuideProgress.hasSize(): Boolean =
    size != 0
