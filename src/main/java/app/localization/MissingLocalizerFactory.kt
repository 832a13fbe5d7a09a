/*
 * Default for the composition local; it throws whenever no Localization was provided.
 */
package app.localization

import localization.Localization

object MissingLocalizerFactory : () -> Localization {
    override fun invoke(): Localization { throw IllegalStateException("No localization found") }
}
