/*
 * Ordered LISA section: sizing first, then expressing, then cleaning and assembly.
 */
package app.guides

object LisaGuidesSection :
    GuidesSection(listOf(LisaSizingStep, LisaExpressingStep, LisaCleaningStep))
