package animation

/**
 * A span of animation progress in tenths (0..9), ends included.
 */
typealias AnimationProgressRange = IntRange
