/*
 * Picks the step guide for a chapter of the Lima chapter family based on the product type. LIMA
 * and LIMA_PLUS share one mapping, LISA gets its own, and the other products throw instead of
 * returning a guide. Each call builds a new guide instance around the shared GuideFactory.
 */
package app.text2

import app.onboarding.Guide
import app.onboarding.LimaCleaningAndAssemblyGuide
import app.onboarding.LimaExpressingGuide
import app.onboarding.LimaSizingAndAlignmentGuide
import app.onboarding.OnboardingStateSet
import com.welvatec.elviepump.data.domain.device.ProductType
import com.welvatec.elviepump.data.domain.onboarding.LimaChapterType
import com.welvatec.elviepump.feature.onboarding.step.usecase.NoGuideAvailable
import com.welvatec.elviepump.feature.onboarding.step.usecase.UnsupportedFamilyProduct

class LimaFamilyGuides(
    private val useCase: GuideFactory
) : (LimaChapterType, ProductType) -> Guide {

    private fun stepForLima(type: LimaChapterType): Guide.StepsGuide = when (type) {
        LimaChapterType.SIZING_AND_ALIGNMENT -> LimaSizingAndAlignmentGuide(useCase)
        LimaChapterType.CLEANING_AND_ASSEMBLY -> LimaCleaningAndAssemblyGuide(useCase)
        LimaChapterType.EXPRESSING -> LimaExpressingGuide(useCase)
    }

    private fun stepForLisa(type: LimaChapterType): Guide.StepsGuide = when (type) {
        LimaChapterType.SIZING_AND_ALIGNMENT -> LimaSizingAndAlignmentGuide(useCase)
        // This is the only difference from stepForLima: the LISA cleaning guide also receives a
        // fresh OnboardingStateSet.
        LimaChapterType.CLEANING_AND_ASSEMBLY -> LimaCleaningAndAssemblyGuide(useCase, OnboardingStateSet())
        LimaChapterType.EXPRESSING -> LimaExpressingGuide(useCase)
    }

    override operator fun invoke(chapterType: LimaChapterType, productType: ProductType): Guide =
        when (productType) {
            ProductType.LIMA, ProductType.LIMA_PLUS -> stepForLima(chapterType)
            ProductType.LISA -> stepForLisa(chapterType)
            // PUMA belongs to the other family, so it is reported as unsupported, while LEVO has
            // no guide at all.
            ProductType.PUMA -> throw UnsupportedFamilyProduct(productType, "Lima")
            ProductType.LEVO -> throw NoGuideAvailable(productType)
        }
}
