package app.mapping

/**
 * A single yes/no switch; implementations decide when it is on.
 */
internal interface FeatureGate {
    fun isEnabled(): Boolean
}
