package app.di2

import com.welvatec.elviepump.data.domain.device.PumpInfo
import com.welvatec.elviepump.data.domain.device.SolvaVo

/**
 * Asked after CanConnect refused a pump: a LIMA is refused only because PUMA pumps hold the
 * connections (a conflict); a refused PUMA is a plain failure (two pumps are already connected).
 */
class ConflictingPumpsCheck : (PumpInfo) -> Boolean {

    override operator fun invoke(pumpInfo: PumpInfo): Boolean = pumpInfo.type == SolvaVo.LIMA
}
