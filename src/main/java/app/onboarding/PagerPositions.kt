/*
 * Pager start page, end page and page count; each defaults to zero.
 */
package app.onboarding

data class PagerPositions(
    val startPagePosition: Int = 0,
    val endPagePosition: Int = 0,
    val numberOfPages: Int = 0,
)
