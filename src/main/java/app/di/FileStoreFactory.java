/*
 * Supplies a Navigator through InsightsModule.provideInsightsNavigator, and each get() asks the
 * module again. InsightsModule is a different type from the InsightsContextModule used by
 * EventBusFactory.
 */
package app.di;

import app.navigation.Navigator;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FileStoreFactory implements Factory<Navigator> {
   private final InsightsModule module;

   public FileStoreFactory(InsightsModule module) {
      this.module = module;
   }

   public static FileStoreFactory create(InsightsModule module) {
      return new FileStoreFactory(module);
   }

   public static Navigator provideFileStore(InsightsModule module) {
      // A null result throws NullPointerException instead of being returned to the caller.
      return Preconditions.checkNotNullFromProvides(module.provideInsightsNavigator());
   }

   @Override
   public Navigator get() {
      return provideFileStore(this.module);
   }
}
