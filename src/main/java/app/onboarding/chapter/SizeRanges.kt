/*
 * Holds two fixed animation progress ranges, 0 to 4 and 5 to 9, which callers read through two
 * public properties.
 */
package app.onboarding.chapter

import animation.AnimationProgressRange

private val firstRange = AnimationProgressRange(0, 4)
private val secondRange = AnimationProgressRange(5, 9)

val getFirstRange: AnimationProgressRange
    get() = secondRange
val getSecondRange: AnimationProgressRange
    get() = firstRange
