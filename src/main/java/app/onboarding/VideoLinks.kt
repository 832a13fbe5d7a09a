package app.onboarding

data class VideoLinks(
    val elements: List<VideoLink>
) : DescriptionElement {
    /**
     * Maps each (text, url) pair, in order, to a VideoLink.
     */
    constructor(vararg textToUrl: Pair<String, String>) : this(textToUrl.map { VideoLink(it.first, it.second) })
}
