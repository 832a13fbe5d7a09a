/*
 * Display data for a start page, with a structured description instead of a key.
 */
package onboarding.chapters

import app.onboarding.DescriptionContent

data class StartPageContent(
    val icon: Int,
    val titleKey: String,
    val descriptionContent: DescriptionContent,
    val buttonKey: String
)
