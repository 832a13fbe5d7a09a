/*
 * Ordered PUMA section: sizing first, then expressing, then cleaning and assembly.
 */
package app.guides

object PumaGuidesSection : GuidesSection(listOf(PumaSizingStep, PumaExpressingStep, PumaCleaningStep))
