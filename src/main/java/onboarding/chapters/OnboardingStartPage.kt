/*
 * Common start-page contract shared by Lima, Puma and fallback pages.
 */
package onboarding.chapters

interface OnboardingStartPage {
    val icon: Int
    val titleKey: String
    val chapterIntroKey: String
    val startKey: String
    val warningKey: String?
}
