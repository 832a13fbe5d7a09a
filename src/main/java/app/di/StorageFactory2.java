/*
 * Supplies a Navigator from SetupNavigatorModule.provideNavigator; get() asks the module anew
 * through the static provideStorage.
 */
package app.di;

import app.navigation.Navigator;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StorageFactory2 implements Factory<Navigator> {
   private final SetupNavigatorModule module;

   public StorageFactory2(SetupNavigatorModule module) {
      this.module = module;
   }

   public static StorageFactory2 create(SetupNavigatorModule module) {
      return new StorageFactory2(module);
   }

   public static Navigator provideStorage(SetupNavigatorModule module) {
      // A null navigator throws NullPointerException instead of being handed to the caller.
      return Preconditions.checkNotNullFromProvides(module.provideNavigator());
   }

   @Override
   public Navigator get() {
      return provideStorage(this.module);
   }
}
