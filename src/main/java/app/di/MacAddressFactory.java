/*
 * Abstract, with only a static helper that returns
 * FirmwareActivityModule.provideFirmwareMacAddress and throws NullPointerException if the module
 * gives null.
 */
package app.di;

import com.welvatec.elviepump.data.domain.model.MacAddress;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class MacAddressFactory implements Factory<MacAddress> {
   public static MacAddress provideMacAddress(FirmwareActivityModule module) {
      return Preconditions.checkNotNullFromProvides(module.provideFirmwareMacAddress());
   }
}
