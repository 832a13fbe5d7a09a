/*
 * Maps each Lima and Puma chapter type to its matching OnboardingChapter class. The description
 * and the finish flag are passed through unchanged.
 */
package onboarding4

import com.welvatec.elviepump.data.domain.onboarding.ChapterType
import com.welvatec.elviepump.data.domain.onboarding.LimaChapterType
import com.welvatec.elviepump.data.domain.onboarding.PumaChapterType
import app.onboarding.DescriptionContent

/**
 * The when expression has a branch for each of the six Lima and Puma values and no else branch. It
 * compiles only while these branches cover every ChapterType, so a new chapter type needs a branch
 * here.
 */
fun ChapterType.toChapter(descriptionContent: DescriptionContent, showFinish: Boolean) : OnboardingChapter = when (this) {
    LimaChapterType.CLEANING_AND_ASSEMBLY -> OnboardingChapter.LimaCleaningAndAssembly(descriptionContent, showFinish)
    LimaChapterType.SIZING_AND_ALIGNMENT -> OnboardingChapter.LimaSizingAndAlignment(descriptionContent, showFinish)
    LimaChapterType.EXPRESSING -> OnboardingChapter.LimaExpressing(descriptionContent, showFinish)
    PumaChapterType.CLEANING_AND_ASSEMBLY -> OnboardingChapter.PumaCleaningAndAssembly(descriptionContent, showFinish)
    PumaChapterType.SIZING_AND_ALIGNMENT -> OnboardingChapter.PumaSizingAndAlignment(descriptionContent, showFinish)
    PumaChapterType.EXPRESSING -> OnboardingChapter.PumaExpressing(descriptionContent, showFinish)
}
