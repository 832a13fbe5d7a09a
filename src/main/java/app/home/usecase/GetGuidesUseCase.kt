/*
 * Chooses which guide sections the home screen shows and wraps them in a GuidesState. invoke runs
 * on the IO dispatcher and branches on login. A logged-in user gets sections chosen from saved
 * pump counts, the synced session count, the onboarding device and the last connected model. A
 * logged-out user gets sections chosen only from the region flag and those two models. Both paths
 * end in per-ProductType tables, where PUMA also picks its link tiles by stage and by how many
 * PUMA pumps are saved.
 */
package app.home.usecase

import app.devices.selection.HasPumaDevicesInRegion
import app.guides.BasicLinkTiles
import app.guides.CleanChargeLinkTiles
import app.guides.ConnectLinkTiles
import app.guides.GuidesSection
import app.guides.GuidesState
import app.guides.HomeLinkTiles
import app.guides.LimaGuidesSection
import app.guides.LimaPlusGuidesSection
import app.guides.LisaGuidesSection
import app.guides.PumaGuidesSection
import app.guides.SingleLinkTiles
import app.guides.WearLinkTiles
import app.guides.WearSingleLinkTiles
import app.sessions.SessionsRepository
import app.settings.PumpPreferences
import com.welvatec.elviepump.data.domain.device.ProductType
import com.welvatec.elviepump.data.domain.device.SolvaVo
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import settings.providers.PreferenceBooleanProvider

class GetGuidesUseCase(
    private val sessionsRepository: SessionsRepository,
    private val preferences: PumpPreferences,
    private val isRegionPumaOnly: HasPumaDevicesInRegion,
    private val getLastConnectedPumpModel: LastConnectedPumpModelProvider,
    private val isUserLoggedIn: PreferenceBooleanProvider
) : suspend () -> GuidesState {

    override suspend fun invoke(): GuidesState {
        // Runs on the IO dispatcher because every branch reads preferences, and the logged-in
        // branch also waits on the sessions repository.
        return withContext(Dispatchers.IO) {
            if (isUserLoggedIn()) {
                val pumaCount = countPumaPumps()
                val limaCount = countLimaPumps()
                // Suspends until the Rx source yields its count; an error from that source is
                // thrown out of invoke.
                val syncedSessionCount = sessionsRepository.observeSyncedSessionCount().await()
                selectGuides(
                    pumaCount = pumaCount,
                    limaCount = limaCount,
                    syncedSessionCount = syncedSessionCount,
                    currentProductType = getCurrentSetupDevice(),
                    lastConnectedProductType = getLastConnectedPumpModel()
                )
            } else {
                // The logged-out path reads no saved pumps or sessions, so its choice rests only
                // on the device models and the region flag.
                selectGuidesByFlag(
                    currentProductType = getCurrentSetupDevice(),
                    lastConnectedProductType = getLastConnectedPumpModel(),
                    isRegionPumaOnly = isRegionPumaOnly()
                )
            }
        }
    }

    private fun countLimaPumps(): Int {
        // Each counter reads the saved pump list again, so a logged-in call reads it twice.
        return preferences.getSavedPumps().filter { it.type == SolvaVo.LIMA }.size
    }

    private fun countPumaPumps(): Int {
        return preferences.getSavedPumps().filter { it.type == SolvaVo.PUMA }.size
    }

    private fun getCurrentSetupDevice(): ProductType? {
        return preferences.getOnboardingDeviceSelected()
    }

    private fun selectGuides(
        pumaCount: Int,
        limaCount: Int,
        syncedSessionCount: Int,
        currentProductType: ProductType?,
        lastConnectedProductType: ProductType?,
    ): GuidesState {
        val lastSolvaVo = lastConnectedProductType?.solvaVo
        // Counts saved pumps of the last connected model's SolvaVo, or 0 when nothing was
        // connected; for example, last PUMA with pumaCount 2 and limaCount 3 gives 2.
        val lastConnectedPumpCount = when (lastSolvaVo) {
            SolvaVo.PUMA -> pumaCount
            SolvaVo.LIMA -> limaCount
            null -> 0
        }

        // Branch order matters. Setup guides need zero sessions, zero matching pumps and an
        // onboarding choice. Stage guides need a last connected model that still has saved pumps.
        // Anything else, such as sessions with no saved pumps, falls through to the PUMA connect
        // list.
        val guides: List<GuidesSection> = if (syncedSessionCount == 0 && lastConnectedPumpCount == 0 && currentProductType != null) {
            // Before connecting to any device (with no session logged)
            guidesForTypeSetup(currentProductType)
        } else if (lastConnectedProductType != null && lastConnectedPumpCount > 0) {
            // Connected to at least one pump of this type
            guidesForStage(syncedSessionCount, lastConnectedProductType, pumaCount)
        } else {
            // Fallback in case of unexpected state
            listOf(PumaGuidesSection, ConnectLinkTiles)
        }

        return guides.toGuideList()
    }

    private fun selectGuidesByFlag(
        currentProductType: ProductType?,
        lastConnectedProductType: ProductType?,
        isRegionPumaOnly: Boolean
    ): GuidesState {
        // A puma-only region ignores both models. Otherwise the last connected model wins over the
        // onboarding choice, and PUMA is used when both are null.
        val guides: List<GuidesSection> = when {
            isRegionPumaOnly -> listOf(PumaGuidesSection, HomeLinkTiles)
            else -> when (lastConnectedProductType ?: currentProductType ?: ProductType.PUMA) {
                ProductType.PUMA -> listOf(PumaGuidesSection, HomeLinkTiles)
                ProductType.LIMA -> listOf(LimaGuidesSection)
                ProductType.LEVO -> emptyList()
                ProductType.LISA -> listOf(LisaGuidesSection)
                ProductType.LIMA_PLUS -> listOf(LimaPlusGuidesSection)
            }
        }
        return guides.toGuideList()
    }

    private fun guidesForStage(
        syncedSessionCount: Int,
        currentProductType: ProductType,
        pumaCount: Int,
    ): List<GuidesSection> {
        // The stages are 0 sessions, 1 to 10 inclusive, and 11 or more. For example, 5 sessions
        // with PUMA and pumaCount 1 gives PumaGuidesSection plus WearSingleLinkTiles.
        return when (syncedSessionCount) {
            // Connected but no sessions logged yet
            0 -> guidesForTypeIdle(currentProductType)
            // Post first session (till 10th session was logged)
            in 1..10 -> guidesForTypeAfterConnect(currentProductType, pumaCount)
            // More than ten sessions logged
            else -> guidesForType(currentProductType, pumaCount)
        }
    }

    private fun guidesForType(productType: ProductType, pumaCount: Int): List<GuidesSection> {
        return when (productType) {
            ProductType.PUMA -> {
                // Below 2 means zero or one saved PUMA pump gets the single-pump tiles; two or
                // more get the basic tiles.
                if (pumaCount < 2) {
                    listOf(PumaGuidesSection, SingleLinkTiles)
                } else {
                    listOf(PumaGuidesSection, BasicLinkTiles)
                }
            }
            ProductType.LIMA -> listOf(LimaGuidesSection)
            ProductType.LEVO -> emptyList()
            ProductType.LISA -> listOf(LisaGuidesSection)
            ProductType.LIMA_PLUS -> listOf(LimaPlusGuidesSection)
        }
    }

    private fun guidesForTypeAfterConnect(productType: ProductType, pumaCount: Int): List<GuidesSection> {
        return when (productType) {
            ProductType.PUMA -> {
                // Uses the same one-versus-several PUMA split as guidesForType, but with the wear
                // tiles used during the first ten sessions.
                if (pumaCount < 2) {
                    listOf(PumaGuidesSection, WearSingleLinkTiles)
                } else {
                    listOf(PumaGuidesSection, WearLinkTiles)
                }
            }
            ProductType.LIMA -> listOf(LimaGuidesSection)
            ProductType.LEVO -> emptyList()
            ProductType.LISA -> listOf(LisaGuidesSection)
            ProductType.LIMA_PLUS -> listOf(LimaPlusGuidesSection)
        }
    }

    private fun guidesForTypeIdle(productType: ProductType): List<GuidesSection> {
        // Only PUMA adds link tiles at each stage. LEVO maps to an empty list, so its GuidesState
        // has no sections.
        return when (productType) {
            ProductType.PUMA -> listOf(PumaGuidesSection, CleanChargeLinkTiles)
            ProductType.LIMA -> listOf(LimaGuidesSection)
            ProductType.LEVO -> emptyList()
            ProductType.LISA -> listOf(LisaGuidesSection)
            ProductType.LIMA_PLUS -> listOf(LimaPlusGuidesSection)
        }
    }

    private fun guidesForTypeSetup(type: ProductType): List<GuidesSection> {
        return when (type) {
            ProductType.PUMA -> listOf(PumaGuidesSection, ConnectLinkTiles)
            ProductType.LIMA -> listOf(LimaGuidesSection)
            ProductType.LEVO -> emptyList()
            ProductType.LISA -> listOf(LisaGuidesSection)
            ProductType.LIMA_PLUS -> listOf(LimaPlusGuidesSection)
        }
    }

    private fun List<GuidesSection>.toGuideList(): GuidesState {
        return GuidesState(this)
    }

    companion object
}
