/*
 * Renders an onboarding wake-up step for the chosen device. It reads the product type from the
 * store through ProductTypeMapper, then shows a title, the localized copy and a product-specific
 * animation, with a continue button at the bottom. Pressing continue first logs an analytics event
 * tagged with the product type, then dispatches CloseRequested to the store. The private
 * composables hold no state of their own; everything they show comes from string resources or the
 * collected product type.
 */
package onboarding.wakeup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.analytics.FigmaAnalyticsEvent
import app.localization.stringResource
import app.onboarding.chapter.productNameKey
import app.sidemenu.Dimens
import app.sidemenu.Typography
import app.state.Store
import app.text.withTestTag
import usagecompose.LocalUsageAnalytics
import com.welvatec.elviepump.analytics.figma.event.EventAction
import com.welvatec.elviepump.analytics.figma.event.EventInfo
import com.welvatec.elviepump.data.domain.device.ProductType
import com.welvatec.elviepump.data.domain.device.SolvaVo
import com.welvatec.elviepump.mvi.core.common.collectAsState
import deviceselector.DeviceSelectorEvent
import deviceselector.DeviceSelectorState
import deviceselector.OnboardingEvent
import design.components.Button
import design.components.FigmaText
import design.components.SimpleScaffold
import design.components.defaultGradientStyle
import onboarding.animation.OnboardingAnimation
import onboarding3.DescriptionText
import onboarding3.NoNavHeader
import resources.Animations

@Composable
fun WakeUpScreen(processor: Store<DeviceSelectorEvent, DeviceSelectorState, OnboardingEvent>) {
    // The mapper narrows the whole store state to one ProductType, and the delegate reads its
    // current value on each recomposition.
    val productType by processor.collectAsState(mapper = ProductTypeMapper)
    val analytics = LocalUsageAnalytics.current

    SimpleScaffold(
        topBar = { NoNavHeader(stringResource(productType.productNameKey())) },
        content = { contentPadding ->
            Screen(modifier = Modifier.padding(contentPadding), productType) {
                // The event carries the productType captured by this composition, so it matches
                // the product the screen was showing when continue was pressed.
                analytics.logEvent(
                    FigmaAnalyticsEvent(
                        info = EventInfo.ProductSelect.WakeOk(productType),
                        action = EventAction.CONTINUE
                    )
                )

                // CloseRequested is the only event this screen sends to the store.
                processor.dispatch(DeviceSelectorEvent.CloseRequested)
            }
        }
    )
}

@Composable
private fun Screen(
    modifier: Modifier = Modifier,
    productType: ProductType,
    onContinueClick: () -> Unit,
) {
    Column(
        modifier = modifier.padding(horizontal = Dimens.screenPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        FigmaText(
            text = stringResource("charge_lima.title"),
            modifier = Modifier
                .padding(top = Dimens.verticalSpacing, bottom = Dimens.titleSpacing)
                .withTestTag("Title"),
            style = Typography.title
        )

        // Each line of the copy is shown as its own paragraph
        stringResource("charge_lima.copy").split('\n').forEach {
            // Blank lines are not filtered out, so "a\n\nb" yields three items, and the empty
            // middle one still adds its bottom padding as a gap.
            DescriptionText(
                text = it,
                modifier = Modifier
                    .padding(bottom = Dimens.itemSpacing)
                    .withTestTag("Description")
            )
        }

        // weight(1f) gives the animation all vertical space left over by the text and the button,
        // which pushes the button to the bottom of the column.
        OnboardingAnimation(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            rawRes = productType.getSolvaVoLabelRes()
        )

        ContinueButton(onContinueClick)
    }
}

@Composable
private fun ContinueButton(onClick: () -> Unit) {
    Button(
        modifier = Modifier
            .padding(bottom = Dimens.verticalSpacing)
            .padding(horizontal = Dimens.itemSpacing)
            .withTestTag("PrimaryButton"),
        style = defaultGradientStyle(),
        text = stringResource("generic.continue"),
        onClick = onClick
    )
}

/**
 * This when has no else, so a new SolvaVo value will not compile until it has an animation.
 */
fun ProductType.getSolvaVoLabelRes() = when (solvaVo) {
    // The animation depends only on solvaVo, so product types that share a SolvaVo also share an
    // animation.
    SolvaVo.LIMA -> Animations.lima
    SolvaVo.PUMA -> Animations.puma
}
