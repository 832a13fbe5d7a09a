/*
 * Converts a scan type into the view model for the in-progress screen.
 */
package pump.vellator

import com.welvatec.elviepump.feature.vellator.model.ScanType
import vellator.inprogress.VellaTorInProgressViewModel

interface ScanTypeMapper {
    fun mapScanType(scanType: ScanType): VellaTorInProgressViewModel
}
