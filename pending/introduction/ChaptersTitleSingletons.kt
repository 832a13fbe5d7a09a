/*
 * Holds two composable lambdas, each created once as an object field. The first stacks three
 * chapter icons and their localized titles, with connecting lines between them, and gives every
 * piece its own string tag. The second renders ChaptersTitles at a fixed 300 dp height.
 */
package introduction

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.localization.stringResource
import icons.Icons

internal object ChaptersTitleSingletons {
    /**
     * The calls go icon, title, then line for chapters 1 and 2, and chapter 3 has no trailing
     * line, so lines only ever sit between two chapters.
     */
    val chaptersContent: @Composable () -> Unit = {
        showChapterIcon(Icons.chapter1, "icon1")
        showChapterTitle(stringResource("Onboarding1_Lima.title"), "title1")
        showVerticalLine("verticalLine1to2")
        showChapterIcon(Icons.chapter2, "icon2")
        showChapterTitle(stringResource("Onboarding2_Lima.title"), "title2")
        showVerticalLine("verticalLine2to3")
        showChapterIcon(Icons.chapter3, "icon3")
        showChapterTitle(stringResource("Onboarding3_Lima.title"), "title3")
    }

    val spacerContent: @Composable () -> Unit = {
        ChaptersTitles(
            modifier = Modifier.height(300.dp),
        )
    }
}
