/*
 * Sealed base for a guides section, holding an ordered list of items as steps.
 */
package app.guides

sealed class GuidesSection(val steps: List<OnboardingItem>)
