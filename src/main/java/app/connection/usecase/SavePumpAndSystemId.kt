/*
 * Records a connected pump by storing it in the known-pumps preference list and saving its system
 * id if none is stored for its MAC address. The preference write and the saved-id lookup happen at
 * once on invoke, while the id is read from the sample stream and saved only when the returned
 * Completable is subscribed.
 */
package app.connection.usecase

import app.injection.domain.PumpSampleStreamFactory
import app.settings.PumpPreferences
import com.welvatec.elviepump.data.domain.device.PumpInfo
import domain.DomainSystemId
import io.reactivex.Completable
import pump.connection.PumpIndex
import pump.list.util.PumpSetFilter

class SavePumpAndSystemId(
  private val observeSystemId: PumpSampleStreamFactory,
  private val pumpPreferences: PumpPreferences,
) : (PumpInfo, PumpIndex) -> Completable {

  private fun savePump(info: PumpInfo) {
    val savedPumps = pumpPreferences.getSavedPumps()
    pumpPreferences.setKnownPumps(PumpSetFilter.excludePumpFromLast(savedPumps, info))
  }

  private object CustomSystemIdFilter : (String) -> Boolean {
    override fun invoke(systemId: String): Boolean {
      // Values equal to the literal "systemID" are dropped, so the Completable then completes
      // without saving anything.
      return systemId != "systemID"
    }
  }

  private object SystemIdMapper : (DomainSystemId)->String{
    override fun invoke(systemId: DomainSystemId): String {
      return systemId.systemId
    }

  }

  private fun saveAndObserveSystemId(
    info: PumpInfo,
    pumpIndex: PumpIndex
  ): Completable {
    val macAddress = info.macAddress.value
    val savedSystemId = pumpPreferences.getSystemId(macAddress)
    return when {
      // An id that is already saved is kept. Otherwise only the first emitted id is used, and a
      // stream that ends without a value completes without saving anything.
      savedSystemId != null -> Completable.complete()
      else -> observeSystemId(pumpIndex)
          .firstElement()
          .map(SystemIdMapper)
          .filter(CustomSystemIdFilter)
          .flatMapCompletable { systemId ->
            Completable.fromCallable {
              pumpPreferences.addSystemId(macAddress, systemId)
            }
          }
    }
  }

  override fun invoke(pump: PumpInfo, index: PumpIndex): Completable {
    savePump(pump)
    return saveAndObserveSystemId(pump, index)
  }
}
