/*
 * Renders onboarding description content as a column and picks a composable for each element type:
 * plain paragraph, paragraph with one tappable link, video button section or warning. Every
 * element is followed by an itemSpacing spacer, so the video section and the warning subtract
 * itemSpacing from their own padding. Link paragraphs become an AnnotatedString whose link span
 * carries its URL under URL_TAG, and taps are mapped back to that URL through the same tag.
 */
package onboarding3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withAnnotation
import androidx.compose.ui.text.withStyle
import app.onboarding.DescriptionContent
import app.onboarding.DescriptionElement
import app.onboarding.Paragraph
import app.onboarding.ParagraphWithLink
import app.onboarding.ResetIncorrectProductType
import app.onboarding.VideoLinks
import app.onboarding.VideoLink
import app.onboarding.ui.VideoLinkButton
import app.localization.stringResource
import app.sidemenu.Spacing
import app.sidemenu.Typography
import app.text.withTestTag

@Composable
fun Description(
    descriptionContent: DescriptionContent,
    modifier: Modifier = Modifier,
    onUrlClick: (String) -> Unit = {},
    onVideoClick: (VideoLink) -> Unit = {},
) {
    Column(modifier = modifier) {
        // The warning's top padding is warningSpacing minus itemSpacing, because the spacer after
        // the previous element already gives itemSpacing. The total gap above the warning is
        // therefore warningSpacing.
        descriptionContent.elements.map { element ->
            when (element) {
                is Paragraph -> DescriptionText(element.value)
                is ParagraphWithLink -> InteractiveText(element, onUrlClick)
                is VideoLinks -> VideoButtonsSection(element, onVideoClick)
                is ResetIncorrectProductType -> Warning(
                    text = element.value,
                    modifier = Modifier
                        .padding(top = Spacing.warningSpacing - itemSpacing)
                )
            }
            
            // This spacer follows every element, including the last one, so the column always ends
            // with itemSpacing.
            Spacer(Modifier.height(itemSpacing))
        }
    }
}

@Composable
private fun InteractiveText(
    paragraph: ParagraphWithLink,
    onUrlClick: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    val text = buildLinkedText(paragraph)
    val style = Typography.body.copy(
        color = LocalTextStyle.current.color
    )
    
    // ClickableText reports the tapped character offset. A URL_TAG annotation is found on the
    // zero-width range at that offset only when the tap falls inside the link span, so taps
    // elsewhere do nothing.
    ClickableText(
        text = text,
        modifier = modifier
            .fillMaxWidth()
            .withTestTag("Description"),
        style = style,
        onClick = { offset ->
            text.getStringAnnotations(
                tag = URL_TAG,
                start = offset,
                end = offset
            ).firstOrNull()?.let { annotation ->
                onUrlClick(annotation.item)
            }
        }
    )
}

@Composable
private fun VideoButtonsSection(
    videoLinks: VideoLinks,
    onVideoClick: (VideoLink) -> Unit
) {
    // The vertical padding is reduced by itemSpacing so that, together with the neighbouring
    // spacers, the gaps above and below the section each come to videoSectionSpacing.
    Column(
        modifier = Modifier.padding(vertical = Spacing.videoSectionSpacing - itemSpacing),
        verticalArrangement = Arrangement.spacedBy(Spacing.videoButtonSpacing)
    ) {
        videoLinks.elements.map { link ->
            VideoLinkButton(
                onClick = { onVideoClick(link) },
                text = stringResource(link.textRes)
            )
        }
    }
}

private val itemSpacing = Spacing.spacing40
/**
 * Annotations must be written and read with this same tag, or taps find no URL.
 */
private const val URL_TAG = "URL_TAG"

private val linkTextStyle: SpanStyle = SpanStyle(textDecoration = TextDecoration.Underline)

@OptIn(ExperimentalTextApi::class)
private fun buildLinkedText(paragraph: ParagraphWithLink): AnnotatedString {
    // With textBefore "Read ", textWithLink "terms" and textAfter ".", the underlined URL
    // annotation covers offsets 5 to 9. A tap at offset 7 yields the URL, and a tap at offset 2
    // yields nothing.
    return buildAnnotatedString {
        append(paragraph.textBefore)
        
        withStyle(linkTextStyle) {
            withAnnotation(tag = URL_TAG, annotation = paragraph.url) {
                append(paragraph.textWithLink)
            }
        }
        
        append(paragraph.textAfter)
    }
}
