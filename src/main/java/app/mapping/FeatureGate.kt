/*
 * Declares a single on/off check for implementations to answer.
 */
package app.mapping

interface FeatureGate {
    fun isEnabled(): Boolean
}
