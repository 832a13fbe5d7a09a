/*
 * Routes a chapter and a product to the guide builder for that chapter's family, and the family
 * builder decides whether the product is supported.
 */
package app.text2

import app.onboarding.Guide
import com.welvatec.elviepump.data.domain.device.ProductType
import com.welvatec.elviepump.data.domain.onboarding.ChapterType
import com.welvatec.elviepump.data.domain.onboarding.LimaChapterType
import com.welvatec.elviepump.data.domain.onboarding.PumaChapterType

class FamilyGuideRouter(
    private val getPumaFamilyGuides: PumaFamilyGuides,
    private val getLimaFamilyGuides: LimaFamilyGuides
) : (ChapterType, ProductType) -> Guide {

    /**
     * There is no else branch, so a new ChapterType subtype stops compiling here until it gets a
     * branch.
     */
    override operator fun invoke(chapterType: ChapterType, productType: ProductType): Guide = when (chapterType) {
        is PumaChapterType -> getPumaFamilyGuides.invoke(chapterType, productType)
        is LimaChapterType -> getLimaFamilyGuides.invoke(chapterType, productType)
    }
}
