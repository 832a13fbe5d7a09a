/*
 * Picks a starting session state from the saved pumps and an optional preferred type. It counts
 * LIMA and PUMA entries, then checks rules in order: the preferred type decides when pumps of that
 * type exist, otherwise the counts alone decide.
 */
package app.pump.controls2

import com.welvatec.elviepump.data.domain.device.PumpInfo
import com.welvatec.elviepump.data.domain.device.SolvaVo
import app.pump.session.PumpSessionState

internal class PumpSelectionResolver : (Set<PumpInfo>, SolvaVo?) -> PumpSessionState {

  /**
   * Being a Set, equal PumpInfo entries count once, and entries of any other type count toward
   * neither total.
   */
  override fun invoke(
    savedPumps: Set<PumpInfo>,
    type: SolvaVo?
  ): PumpSessionState {
    // first: number of saved Lima pumps, second: number of saved Puma pumps
    return with(savedPumps.filter { it.type == SolvaVo.LIMA }.size to savedPumps.filter { it.type == SolvaVo.PUMA }.size) {
      // For example, with 1 Lima, 2 Puma and type null, every rule fails because both counts are
      // nonzero, so the else branch gives SinglePump(0). With type PUMA, the result would be Idle
      // instead.
      when {
        noPumps(first, second) -> PumpSessionState.Standby
        // A preferred type with zero matching pumps fails here and falls through to the count-only
        // rules.
        first.hasLima(type) -> PumpSessionState.Stopped
        second.hasSinglePuma(type) -> PumpSessionState.SinglePump(0)
        second.hasMultiplePuma(type) -> PumpSessionState.Idle
        onlyOnePuma(first, second) -> PumpSessionState.SinglePump(0)
        onlyManyPuma(first, second) -> PumpSessionState.Idle
        onlyLima(first, second) -> PumpSessionState.Stopped
        else -> PumpSessionState.SinglePump(0)
      }
    }
  }

  private fun Int.hasLima(type: SolvaVo?) = this >= 1 && type == SolvaVo.LIMA

  private fun Int.hasSinglePuma(type: SolvaVo?) = this == 1 && type == SolvaVo.PUMA

  private fun Int.hasMultiplePuma(type: SolvaVo?) = this >= 2 && type == SolvaVo.PUMA

  private fun onlyOnePuma(lima: Int, puma: Int) = lima == 0 && puma == 1

  private fun onlyManyPuma(lima: Int, puma: Int) = lima == 0 && puma >= 2

  private fun noPumps(lima: Int, puma: Int) = lima == 0 && puma == 0

  private fun onlyLima(lima: Int, puma: Int) = lima >= 1 && puma == 0
}
