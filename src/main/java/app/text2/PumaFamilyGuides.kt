/*
 * Maps chapters of the Puma chapter family to alternate guides, and does so only for the PUMA
 * product. Every other product type throws UnsupportedFamilyProduct labeled with this family, so
 * callers must send Puma chapters only with PUMA.
 */
package app.text2

import app.onboarding.Guide
import app.onboarding.PumaCleaningAndAssemblyGuide
import app.onboarding.PumaExpressingGuide
import app.onboarding.PumaSizingAndAlignmentGuide
import com.welvatec.elviepump.data.domain.device.ProductType
import com.welvatec.elviepump.data.domain.onboarding.PumaChapterType
import com.welvatec.elviepump.feature.onboarding.step.usecase.UnsupportedFamilyProduct

class PumaFamilyGuides(
    private val useCase: GuideFactory
) : (PumaChapterType, ProductType) -> Guide {

    /**
     * Builds a new guide on each call, and every guide shares the injected GuideFactory.
     */
    private fun stepForPuma(type: PumaChapterType): Guide.AlternateGuide = when (type) {
        PumaChapterType.SIZING_AND_ALIGNMENT -> PumaSizingAndAlignmentGuide(useCase)
        PumaChapterType.CLEANING_AND_ASSEMBLY -> PumaCleaningAndAssemblyGuide(useCase)
        PumaChapterType.EXPRESSING -> PumaExpressingGuide(useCase)
    }

    override operator fun invoke(chapterType: PumaChapterType, productType: ProductType): Guide =
        when (productType) {
            ProductType.PUMA -> stepForPuma(chapterType)
            // These are listed explicitly rather than with else, so a new ProductType forces a
            // decision here.
            ProductType.LIMA, ProductType.LIMA_PLUS, ProductType.LISA, ProductType.LEVO ->
                throw UnsupportedFamilyProduct(productType, "Puma")
        }
}
