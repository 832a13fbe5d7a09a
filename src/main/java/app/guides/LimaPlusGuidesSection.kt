/*
 * Ordered LIMA_PLUS section: sizing first, then expressing, then cleaning and assembly.
 */
package app.guides

object LimaPlusGuidesSection :
    GuidesSection(listOf(LimaPlusSizingStep, LimaPlusExpressingStep, LimaPlusCleaningStep))
