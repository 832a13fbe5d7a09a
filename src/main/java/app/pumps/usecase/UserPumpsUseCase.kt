/*
 * Merges the PUMA and LIMA sections into one list that re-emits whenever either provider emits,
 * dropping sections without pumps, so the list can be empty.
 */
package app.pumps.usecase

import app.personalize.PumpSectionModel
import app.personalize.hasAnyPumps
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class UserPumpsUseCase(
    private val pumaPumpsProvider: PumaPumpsProvider,
    private val limaPumpsProvider: LimaPumpsProvider
) : () -> Flow<List<PumpSectionModel>> {

    override fun invoke(): Flow<List<PumpSectionModel>> =
        combine(pumaPumpsProvider(), limaPumpsProvider(), ::combinePumps)

    /**
     * The PUMA section always comes before the LIMA section.
     */
    private fun combinePumps(
        puma: PumpSectionModel,
        lima: PumpSectionModel
    ): List<PumpSectionModel> = listOf(puma, lima).filter { it.hasAnyPumps() }
}
