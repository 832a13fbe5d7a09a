package app.onboarding.lottie

/**
 * Both fields default to zero when the caller supplies none.
 */
private data class AnimationList(
    val index: Int = 0,
    val size: Int = 0
)
