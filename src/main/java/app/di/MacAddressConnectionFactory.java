/*
 * Offers only a static helper, since the class is abstract and defines no get(). The helper
 * forwards seven already resolved dependencies, including the MacAddress, to
 * FirmwareActivityModule.provideFirmwareUpdater and returns the PumpFirmwareUpgrader.
 */
package app.di;

import app.firmware2.FirmwareScheduler;
import app.pump2.PumpApi;
import com.welvatec.elviepump.data.domain.model.MacAddress;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import firmware.PumpFirmwareUpgrader;
import firmwareupgrade2.JumpFirmwareUpgrader;
import firmwareupgrade2.FirmwareUpgrader;
import firmwareupgrade2.PumpConnector;
import firmwareupgrade2.UpgradableIxriTo;

public abstract class MacAddressConnectionFactory implements Factory<PumpFirmwareUpgrader> {
   public static PumpFirmwareUpgrader provideConnection(FirmwareActivityModule module, PumpApi pumpApi, PumpConnector pumpConnector, UpgradableIxriTo upgradableIxriTo, JumpFirmwareUpgrader upgradeDependency, FirmwareUpgrader firmwareUpgrader, FirmwareScheduler firmwareScheduler, MacAddress address) {
      // Arguments pass through in the same order they arrive, and a null upgrader throws
      // NullPointerException.
      return Preconditions.checkNotNullFromProvides(module.provideFirmwareUpdater(pumpApi, pumpConnector, upgradableIxriTo, upgradeDependency, firmwareUpgrader, firmwareScheduler, address));
   }
}
