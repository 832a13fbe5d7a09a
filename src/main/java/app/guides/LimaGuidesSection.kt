/*
 * Ordered LIMA section: sizing first, then expressing, then cleaning and assembly.
 */
package app.guides

object LimaGuidesSection :
    GuidesSection(listOf(LimaSizingStep, LimaExpressingStep, LimaCleaningStep))
