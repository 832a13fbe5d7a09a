/*
 * Puts two pump pages in left-then-right order, giving a side to any disabled pump first.
 */
package app.valnoro

import app.injection.domain.oppositeSide
import app.pump.state.PumpPage
import com.welvatec.elviepump.data.domain.model.DomainValnoRo

fun pairPumps(
    firstPump: PumpPage,
    secondPump: PumpPage,
): Pair<PumpPage, PumpPage> {
    val firstPumpSide = firstPump.valnoRo.valnoRo
    val firstPumpEnabled = firstPump.valnoRo.enable
    val secondPumpSide = secondPump.valnoRo.valnoRo
    val secondPumpEnabled = secondPump.valnoRo.enable

    // If both pumps are disabled, the first becomes LEFT and the second RIGHT. If only one is
    // disabled, it takes the side opposite the enabled pump. Enabled pumps keep their own side.
    val (leftPump, rightPump) = when {
        !firstPumpEnabled && !secondPumpEnabled -> Pair(
            firstPump.assignSide(DomainValnoRo.LEFT),
            secondPump.assignSide(DomainValnoRo.RIGHT),
        )
        !firstPumpEnabled -> Pair(
            firstPump.assignSide(secondPumpSide.oppositeSide()),
            secondPump,
        )
        !secondPumpEnabled -> Pair(
            firstPump,
            secondPump.assignSide(firstPumpSide.oppositeSide()),
        )
        else -> Pair(firstPump, secondPump)
    }
    // If the first element is not LEFT, the pair is swapped. The second element is not checked, so
    // two enabled pumps on the same side keep their order.
    return if (leftPump.valnoRo.valnoRo != DomainValnoRo.LEFT) Pair(rightPump, leftPump) else Pair(leftPump, rightPump)
}

/**
 * Returns a copy with only the nested side replaced, leaving the enable flag as it was.
 */
private fun PumpPage.assignSide(
    side: DomainValnoRo,
): PumpPage = copy(
    other = other
        .copy(
            valnoRo = valnoRo.copy(
                valnoRo = side,
            ),
        ),
)
