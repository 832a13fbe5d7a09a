/*
 * Lays out a vertical column of three chapter entries, each an amber icon with a blue title beside
 * it, and a thin grey line joining each icon to the next. The composables only emit children
 * tagged with layoutId strings, and chapterConstraints positions them by creating references with
 * the same strings. Icon and line sizes are set by two small helpers applied inside the constraint
 * blocks.
 */
package introduction

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.Dimension
import app.R
import app.localization.fromPairs
import app.localization.stringResource
import app.sidemenu.CompactTypography
import app.sidemenu.Dimens
import app.sidemenu.ThemeColors
import app.text.withTestTag
import design.components.FigmaText
import localization.Localization

private val chapterTitleList = fromPairs(
    "Onboarding1_Lima.title" to "Sizing and alignment",
    "Onboarding2_Lima.title" to "Cleaning and assembly",
    "Onboarding3_Lima.title" to "Expressing",
)

@Composable
private fun ChapterIcon(
    @DrawableRes iconRes: Int, id: String
) {
    // A null contentDescription leaves the icon out of accessibility announcements. The layoutId
    // is what links it to its reference in the constraint set.
    Icon(
        painter = painterResource(iconRes),
        contentDescription = null,
        modifier = Modifier.layoutId(id),
        tint = ThemeColors.amber
    )
}

@Composable
private fun ChapterTitle(
    text: String,
    id: String
) {
    // The start padding sits inside the width the constraint set gives the title, so the text
    // keeps a gap from the icon. All three titles get the same test tag string.
    FigmaText(
        text = text,
        modifier = Modifier
            .padding(start = Dimens.chapterStartPadding)
            .layoutId(id)
            .withTestTag("ChapterName"),
        style = CompactTypography.labelMediumCompact,
        color = ThemeColors.blue,
    )
}

@Composable
fun ChaptersTitles(modifier: Modifier = Modifier) {
    // The order of the children does not set their position; the id strings do. Each id here must
    // match a createRefFor string exactly, or that child gets no constraints.
    ConstraintLayout(
        constraintSet = chapterConstraints(), modifier = modifier
    ) {
        ChapterIcon(R.drawable.ic_chapter_1, "icon1")
        ChapterTitle(stringResource("Onboarding1_Lima.title"), "title1")
        VerticalLine("verticalLine1to2")
        ChapterIcon(R.drawable.ic_chapter_2, "icon2")
        ChapterTitle(stringResource("Onboarding2_Lima.title"), "title2")
        VerticalLine("verticalLine2to3")
        ChapterIcon(R.drawable.ic_chapter_3, "icon3")
        ChapterTitle(stringResource("Onboarding3_Lima.title"), "title3")
    }
}

@Composable
private fun VerticalLine(id: String) {
    // The Box has no content, so its visible size comes only from the dimensions that
    // applyEndChain sets in the constraint set.
    Box(
        Modifier
            .background(ThemeColors.grey)
            .layoutId(id)
    )
}

/**
 * Vertical positions build up in a chain: icon, line below it, next icon below the line. For
 * example, with a chapterGap of 24dp, icon2 starts at 24 + 16 = 40dp and icon3 at 80dp.
 */
private fun chapterConstraints() = ConstraintSet {
    val icon1 = createRefFor("icon1")
    val title1 = createRefFor("title1")

    val verticalLine1to2 = createRefFor("verticalLine1to2")

    val icon2 = createRefFor("icon2")
    val title2 = createRefFor("title2")

    val verticalLine2to3 = createRefFor("verticalLine2to3")

    val icon3 = createRefFor("icon3")
    val title3 = createRefFor("title3")

    // icon1 is the only element pinned to the parent's top, so it anchors the whole column.
    constrain(icon1) {
        start.linkTo(parent.start)
        top.linkTo(parent.top)
        applyStartChain(this)
    }

    // Title1
    constrain(title1) {
        // Linking both top and bottom to the icon centres the title vertically on it.
        // fillToConstraints stretches the title from the icon's end to the parent's end.
        start.linkTo(icon1.end)
        end.linkTo(parent.end)
        top.linkTo(icon1.top)
        bottom.linkTo(icon1.bottom)
        width = Dimension.fillToConstraints
    }

    // Vertical Line between Icon1 and Icon2
    constrain(verticalLine1to2) {
        // The line is aligned to the icon's start edge, not centred under it.
        start.linkTo(icon1.start)
        top.linkTo(icon1.bottom)
        bottom.linkTo(icon2.top)
        applyEndChain(this)
    }

    // Aligning to the line's start keeps every icon in the same left column.
    constrain(icon2) {
        start.linkTo(verticalLine1to2.start)
        top.linkTo(verticalLine1to2.bottom)
        applyStartChain(this)
    }

    // Title2
    constrain(title2) {
        start.linkTo(icon2.end)
        end.linkTo(parent.end)
        top.linkTo(icon2.top)
        bottom.linkTo(icon2.bottom)
        width = Dimension.fillToConstraints
    }

    // Vertical Line between Icon2 and Icon3
    constrain(verticalLine2to3) {
        start.linkTo(icon2.start)
        top.linkTo(icon2.bottom)
        bottom.linkTo(icon3.top)
        applyEndChain(this)
    }

    constrain(icon3) {
        start.linkTo(verticalLine2to3.start)
        top.linkTo(verticalLine2to3.bottom)
        applyStartChain(this)
    }

    // Title3
    constrain(title3) {
        start.linkTo(icon3.end)
        end.linkTo(parent.end)
        top.linkTo(icon3.top)
        bottom.linkTo(icon3.bottom)
        width = Dimension.fillToConstraints
    }
}

// Icon size
private fun applyStartChain(receiver: ConstrainScope) {
    // The icon is square, with chapterGap as both its width and its height.
    receiver.width = Dimension.value(Dimens.chapterGap)
    receiver.height = Dimension.value(Dimens.chapterGap)
}

// Vertical line size
private fun applyEndChain(receiver: ConstrainScope) {
    // The line is a fixed 16dp tall and 1dp wide, so the gap between icons does not depend on the
    // text.
    receiver.height = Dimension.value(16.dp)
    receiver.width = Dimension.value(1.dp)
}
