/*
 * Lays out the extra content of an onboarding step as a column: an icon shown only for
 * StepIllustrationItem, a background image taking the leftover height, and a two-line text block
 * faded in only for ShieldTextIllustration. The caller's index state picks which entry of a
 * ShieldTextIllustration's items feeds both texts, the inline icon and the underline. While laid
 * out, the image and the primary text write their measured size and placement into the caller's
 * VisualContentPosition and ClickableAreaPosition states. Those distances are measured up from the
 * screen bottom and in from the start padding.
 */
package onboarding3

import android.content.res.Configuration
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.ColumnScope
import app.extensions.pxToDp
import app.extensions.pxToDpInt
import app.localization.stringResource
import app.onboarding.ClickableAreaPosition
import app.onboarding.StepIllustration
import app.onboarding.VisualContentPosition
import app.sidemenu.Dimens
import app.sidemenu.Typography
import resources.R

/**
 * Bounded to imageHeight on both axes and fitted, so the drawable scales down to a box of at most
 * 266 by 266 dp while keeping its proportions. It is anchored to the bottom centre of whatever
 * height the caller's modifier gives it.
 */
@Composable
private fun BackgroundImage(
    modifier: Modifier,
    visualContentPosition: MutableState<VisualContentPosition>,
    screenPaddings: PaddingValues
) {
    val currentConfiguration = LocalConfiguration.current
    // Status bar height in dp, passed as topOffset. With a screen height of 800 dp, an image
    // bottom at 700 dp, this at 24 and a bottom padding of 16, getVisualContentY yields 800 - 700
    // + 24 - 16 = 108.
    val statusBarHeight = WindowInsets.statusBars.asPaddingValues().calculateTopPadding().value
    Box(
        modifier = modifier,
        contentAlignment = Alignment.BottomCenter
    ) {
        // The positioning callback runs after each placement change, so the stored height and
        // spacer follow rotation, inset and layout changes. Each write to the state can recompose
        // whatever reads it.
        Image(
            painter = painterResource(id = R.drawable.onboarding_background),
            contentDescription = null,
            modifier = Modifier
                .sizeIn(
                    maxWidth = imageHeight,
                    maxHeight = imageHeight
                )
                .onGloballyPositioned { coordinates ->
                    visualContentPosition.value = VisualContentPosition(
                        visualContentHeight = pxToDpInt(coordinates.size.height),
                        spacerHeight = getVisualContentY(
                            coordinates = coordinates,
                            configuration = currentConfiguration,
                            topOffset = statusBarHeight,
                            screenPaddings = screenPaddings
                        )
                    )
                },
            alignment = Alignment.BottomCenter,
            contentScale = ContentScale.Fit
        )
    }
}

/**
 * The pair of texts stays composed for every illustration type, so it keeps its layout space and
 * keeps reporting its position. Only its opacity depends on the type.
 */
@Composable
private fun BottomText(
    stepAdditionalContent: StepIllustration,
    indexWithAnimationState: MutableState<Int>,
    clickableAreaPosition: MutableState<ClickableAreaPosition>,
    screenPaddings: PaddingValues
) {
    // Moves from 0 to 1, or back, over 800 ms linearly when the illustration switches to or from
    // ShieldTextIllustration. On first composition it starts at its target, so there is no fade
    // then.
    val alpha by animateFloatAsState(
        targetValue = if (stepAdditionalContent is StepIllustration.ShieldTextIllustration) 1f else 0f,
        animationSpec = tween(durationMillis = 800, easing = LinearEasing)
    )
    BottomTextContainer(
        Modifier
            .padding(top = Dimens.spacingLarge)
            .graphicsLayer(alpha = alpha)
    ) {
        // Reports its own bounds as the clickable area. For the other types its text comes from
        // the "empty" key and its highlight flag is false.
        ClickableText(
            stepAdditionalContent,
            indexWithAnimationState,
            clickableAreaPosition,
            screenPaddings
        )
        IconWithText(stepAdditionalContent, indexWithAnimationState)
    }
}

@Composable
private fun BottomTextContainer(modifier: Modifier, content: @Composable ColumnScope.() -> Unit) {
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally, content = content)
}

@Composable
private fun ClickableText(
    stepAdditionalContent: StepIllustration,
    indexWithAnimationState: MutableState<Int>,
    clickableAreaPosition: MutableState<ClickableAreaPosition>,
    screenPaddings: PaddingValues
) {
    val currentConfiguration = LocalConfiguration.current
    val statusBarHeight = WindowInsets.statusBars.asPaddingValues().calculateTopPadding().value
    val layoutDirection = LocalLayoutDirection.current
    // Width and height come straight from the measured size. startPadding is the text's x less the
    // start screen padding; for example, x at 40 dp with 16 dp padding gives 24. spacerHeight is
    // the gap below the text, computed as for the image. The highlight flag is read from the index
    // state at layout time.
    val clickableTextModifier = Modifier.onGloballyPositioned { coordinates ->
        clickableAreaPosition.value = ClickableAreaPosition(
            width = pxToDpInt(coordinates.size.width),
            height = pxToDpInt(coordinates.size.height),
            startPadding = getClickableAreaX(
                coordinates = coordinates,
                screenPadding = screenPaddings,
                layoutDirection = layoutDirection
            ),
            spacerHeight = getVisualContentY(
                coordinates = coordinates,
                configuration = currentConfiguration,
                topOffset = statusBarHeight,
                screenPaddings = screenPaddings
            ),
            clickableArea = stepAdditionalContent.hasHighlight(
                indexWithAnimationState = indexWithAnimationState
            )
        )
    }
    // The underline comes from the same hasHighlight check that sets clickableArea above, so the
    // visible cue matches the reported flag for a given index.
    Text(
        text = stringResource(
            stepAdditionalContent.getPrimaryText(
                indexWithAnimationState
            )
        ),
        modifier = clickableTextModifier,
        style = Typography.body.copy(
            textDecoration = stepAdditionalContent.getTextDecoration(indexWithAnimationState),
            textAlign = TextAlign.Center
        )
    )
}

@Composable
private fun IconComponent(
    stepAdditionalContent: StepIllustration,
) {
    // Only StepIllustrationItem carries an iconId, so the cast below is reached only when this
    // check passed.
    val isIcon = stepAdditionalContent is StepIllustration.StepIllustrationItem
    // Fades in over 800 ms when the type becomes StepIllustrationItem. When the type changes away,
    // the icon leaves at once, because it is no longer composed while the alpha runs down.
    val alpha by animateFloatAsState(
        targetValue = if (isIcon) {
            1f
        } else {
            0f
        },
        animationSpec = tween(durationMillis = 800, easing = LinearEasing)
    )
    if (isIcon) {
        Icon(
            painter = painterResource(
                id = (stepAdditionalContent as StepIllustration.StepIllustrationItem).iconId
            ),
            contentDescription = null,
            modifier = Modifier
                .padding(bottom = Dimens.spacingLarge)
                .size(Dimens.iconSize)
                .graphicsLayer(alpha = alpha),
            tint = Color.Unspecified
        )
    }
}

@Composable
private fun IconWithText(
    stepAdditionalContent: StepIllustration,
    indexWithAnimationState: MutableState<Int>
) {
    // The id appended into the text must match the key of the inlineContent map for the icon to be
    // placed in the line.
    val inlineContentId = "inlineContentId"
    val textStyle = Typography.body
    // Kept to one line, with the inline icon first and the current item's secondary text after it.
    Text(
        text = buildAnnotatedString {
            appendInlineContent(inlineContentId)
            append(
                stringResource(
                    stepAdditionalContent.getSecondaryText(
                        indexWithAnimationState
                    )
                )
            )
        },
        maxLines = 1,
        inlineContent = stepAdditionalContent.createInlineContent(
            indexWithAnimationState = indexWithAnimationState,
            inlineId = inlineContentId,
            textStyle = textStyle
        ),
        style = textStyle,
    )
}

/**
 * Entry point. The three states belong to the caller, which supplies the item index in
 * animationProgress and gets back the measured positions of the image and the primary text.
 */
@Composable
fun StepAdditionalContent(
    modifier: Modifier,
    additionalContent: StepIllustration,
    visualContentPosition: MutableState<VisualContentPosition>,
    clickableAreaPosition: MutableState<ClickableAreaPosition>,
    animationProgress: MutableState<Int>,
    screenPaddings: PaddingValues
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        IconComponent(additionalContent)
        // weight(1f) gives the image area all the column height left after the icon and the text
        // block.
        BackgroundImage(
            modifier = Modifier.weight(1f),
            visualContentPosition = visualContentPosition,
            screenPaddings = screenPaddings
        )
        BottomText(
            additionalContent,
            animationProgress,
            clickableAreaPosition,
            screenPaddings
        )
    }
}

/**
 * Used for both maxWidth and maxHeight of the background image.
 */
private val imageHeight = 266.dp

/**
 * Resource key for the primary line. Other types fall back to the "empty" key, which is still
 * passed to stringResource.
 */
private fun StepIllustration.getPrimaryText(
    indexWithAnimationState: MutableState<Int>
) = when (this) {
    is StepIllustration.ShieldTextIllustration -> items[indexWithAnimationState.currentIndex()].tryKey
    StepIllustration.EmptyIllustration, is StepIllustration.StepIllustrationItem -> "empty"
}

/**
 * Reads the clickableText flag of the current item. It drives both the underline and the
 * clickableArea flag reported to the caller.
 */
private fun StepIllustration.hasHighlight(
    indexWithAnimationState: MutableState<Int>
) = when (this) {
    is StepIllustration.ShieldTextIllustration -> items[indexWithAnimationState.currentIndex()].clickableText
    StepIllustration.EmptyIllustration, is StepIllustration.StepIllustrationItem -> false
}

/**
 * Null leaves the inline slot blank, though the placeholder still reserves its width.
 */
private fun StepIllustration.getIconResource(
    indexWithAnimationState: MutableState<Int>
) = when (this) {
    is StepIllustration.ShieldTextIllustration -> items[indexWithAnimationState.currentIndex()].iconId
    StepIllustration.EmptyIllustration, is StepIllustration.StepIllustrationItem -> null
}

// The icon is sized from the font size and centered between equal horizontal spacings.
private fun StepIllustration.createInlineContent(
    indexWithAnimationState: MutableState<Int>,
    inlineId: String,
    textStyle: TextStyle
): Map<String, InlineTextContent> {
    val spacing = Dimens.inlineIconSpacing.value
    // Reduces to font size minus spacing. At 16 sp with a spacing of 4, the icon is 12 high and
    // the placeholder is 4 * 2 + 12 = 20 wide.
    val inlineIconSize =
        textStyle.fontSize.value * (textStyle.fontSize.value - spacing) / textStyle.fontSize.value
    return mapOf(
        inlineId to InlineTextContent(
            placeholder = Placeholder(
                width = TextUnit(spacing * 2 + inlineIconSize, TextUnitType.Sp),
                height = TextUnit(inlineIconSize, TextUnitType.Sp),
                placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
            ),
            children = {
                val iconResource = getIconResource(
                    indexWithAnimationState = indexWithAnimationState
                )
                iconResource?.let {
                    Icon(
                        painter = painterResource(id = iconResource),
                        contentDescription = null,
                        modifier = Modifier.fillMaxWidth(),
                        tint = Color.Unspecified
                    )
                }
            }
        )
    )
}

/**
 * Underline for a highlighted item, and none otherwise, including for every non-shield type.
 */
private fun StepIllustration.getTextDecoration(indexWithAnimationState: MutableState<Int>) =
    if (hasHighlight(indexWithAnimationState)) TextDecoration.Underline else TextDecoration.None

/**
 * Key for the text after the inline icon, using the same index and the same "empty" fallback as
 * the primary text.
 */
private fun StepIllustration.getSecondaryText(
    indexWithAnimationState: MutableState<Int>
) = when (this) {
    is StepIllustration.ShieldTextIllustration -> items[indexWithAnimationState.currentIndex()].shieldTextKey
    StepIllustration.EmptyIllustration, is StepIllustration.StepIllustrationItem -> "empty"
}

/**
 * Clamps only the lower bound: -1 reads item 0, while 3 reads item 3 unchanged. Every items lookup
 * here goes through it.
 */
private fun MutableState<Int>.currentIndex() = value.coerceAtLeast(0)

// Height in dp left on screen below the element, corrected by the top offset and the bottom screen padding.
private fun getVisualContentY(
    coordinates: LayoutCoordinates,
    configuration: Configuration,
    topOffset: Float,
    screenPaddings: PaddingValues
) = (configuration.screenHeightDp -
        (coordinates.positionInRoot().y + coordinates.size.height).pxToDp + topOffset -
        screenPaddings.calculateBottomPadding().value).toInt()

// Horizontal position in dp of the element, measured from the start screen padding.
private fun getClickableAreaX(
    coordinates: LayoutCoordinates,
    screenPadding: PaddingValues,
    layoutDirection: LayoutDirection
) = (coordinates.positionInRoot().x.pxToDp - screenPadding.calculateStartPadding(layoutDirection).value).toInt()
