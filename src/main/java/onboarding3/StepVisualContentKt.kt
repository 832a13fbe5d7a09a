/*
 * Draws one onboarding step's visual content and a separate tap target, each in its own full-size
 * column that stacks from the bottom. StepVisualContent emits Content first, which picks a
 * renderer by the StepContent variant, and then ClickableArea, which places the box whose taps go
 * to onClick. The animated variants share animationProgress with the caller. showSwipeEvent is
 * handed to each non-empty variant's renderer as the way to request the swipe hint.
 */
package onboarding3

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.onboarding.ClickableAreaPosition
import app.onboarding.StepContent
import app.onboarding.VisualContentPosition
import app.onboarding.lottie.LottieStep
import app.onboarding.lottie.multipleLottieStepWithProgress
import app.onboarding.lottie.showLottieStep

/**
 * Fixed-size tap target placed over the clickable text: the spacer below it holds it spacerHeight
 * dp above the column's bottom. When isClickable is false the box still takes its space but
 * ignores taps.
 */
@Composable
private fun ClickableArea(
    clickableAreaPosition: ClickableAreaPosition,
    onClick: () -> Unit
) {
    // Arrangement.Bottom pushes the box and spacer to the bottom edge, so the box's vertical place
    // depends only on height and spacerHeight. For example, height 40 and spacerHeight 100 put the
    // box between 100 dp and 140 dp above the bottom.
    Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Bottom) {
        // Padding comes before width, so startPadding shifts the box right and the tappable region
        // stays exactly width by height dp.
        Box(
            Modifier
                .padding(start = clickableAreaPosition.startPadding.dp)
                .width(clickableAreaPosition.width.dp)
                .height(clickableAreaPosition.height.dp)
                .clickable(enabled = clickableAreaPosition.clickableArea, onClick = onClick)
        )
        // The room left on screen below the clickable text, so the box sits on that text.
        Spacer(modifier = Modifier.height(clickableAreaPosition.spacerHeight.dp))
    }
}

/**
 * Routes a StepContent to its renderer by variant. EmptyContent draws nothing but still keeps the
 * spacer below.
 */
@Composable
private fun Content(
    visualContent: StepContent,
    isAnimationLooped: Boolean,
    visualContentPosition: VisualContentPosition,
    animationProgress: MutableState<Int>,
    showSwipeEvent: () -> Unit
) {
    // Centres every variant horizontally; the spacer below reserves spacerHeight dp under it, even
    // for EmptyContent, so the content sits on the step's background image.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // isAnimationLooped reaches the two Lottie renderers as isPlaying and showLottieStep as
        // visible. Only the two progress variants get animationProgress, the mutable state they
        // share with the caller.
        when (visualContent) {
            is StepContent.LottieContent -> LottieStep(
                visualContent = visualContent,
                isPlaying = isAnimationLooped,
                showSwipeEvent = showSwipeEvent,
                visualContentPosition = visualContentPosition,
            )
            is StepContent.MultipleLottieWithProgressContent -> multipleLottieStepWithProgress(
                content = visualContent,
                isPlaying = isAnimationLooped,
                showSwipeEvent = showSwipeEvent,
                visualContentPosition = visualContentPosition,
                animationProgress = animationProgress
            )
            is StepContent.LottieWithProgressContent -> showLottieStep(
                content = visualContent,
                visible = isAnimationLooped,
                onShowSwipe = showSwipeEvent,
                position = visualContentPosition,
                animationProgress = animationProgress
            )
            is StepContent.ImageContent -> ImageStep(
                imageContent = visualContent,
                onClick = showSwipeEvent,
                visualContentPosition = visualContentPosition
            )
            is StepContent.InstructionsContent -> InstructionsStep(
                instructionsContent = visualContent,
                visualContentPosition = visualContentPosition,
                onClick = showSwipeEvent
            )
            is StepContent.EmptyContent -> Unit
        }
        Spacer(modifier = Modifier.height(visualContentPosition.spacerHeight.dp))
    }
}

/**
 * Shows the image as a square of visualContentHeight dp with no content description. It then calls
 * onClick straight from composition rather than on a tap, so the swipe event fires each time this
 * step composes.
 */
@Composable
private fun ImageStep(
    imageContent: StepContent.ImageContent,
    onClick: () -> Unit,
    visualContentPosition: VisualContentPosition
) {
    Image(
        painter = painterResource(imageContent.imageId),
        contentDescription = null,
        modifier = Modifier.size(visualContentPosition.visualContentHeight.dp)
    )
    onClick()
}

/**
 * Centres the instruction list in a box of visualContentHeight dp and gives the list that same
 * height. Like ImageStep, it calls onClick during composition instead of waiting for a tap.
 */
@Composable
private fun InstructionsStep(
    instructionsContent: StepContent.InstructionsContent,
    visualContentPosition: VisualContentPosition,
    onClick: () -> Unit
) {
    val height = visualContentPosition.visualContentHeight.dp
    Box(
        modifier = Modifier.height(height),
        contentAlignment = Alignment.Center
    ) {
        Instructions(instructionsContent.list, modifier = Modifier.height(height))
    }
    onClick()
}

/**
 * Public entry for one step. onClick serves only the tap box, while showSwipeEvent goes to the
 * content renderers. The box is emitted after the content, so in a parent that overlays its
 * children it is drawn on top.
 */
@Composable
fun StepVisualContent(
    visualContent: StepContent,
    isAnimationLooped: Boolean,
    visualContentPosition: VisualContentPosition,
    clickableAreaPosition: ClickableAreaPosition,
    animationProgress: MutableState<Int>,
    showSwipeEvent: () -> Unit,
    onClick: () -> Unit
) {
    Content(
        visualContent = visualContent,
        isAnimationLooped = isAnimationLooped,
        visualContentPosition = visualContentPosition,
        animationProgress = animationProgress,
        showSwipeEvent = showSwipeEvent
    )
    ClickableArea(
        clickableAreaPosition = clickableAreaPosition,
        onClick = onClick
    )
}
