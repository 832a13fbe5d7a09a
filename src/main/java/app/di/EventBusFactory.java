/*
 * Supplies a Navigator from InsightsContextModule.provideNavigator, the module type
 * CommandProcessorFactory also uses, asking it anew on each get().
 */
package app.di;

import app.navigation.Navigator;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EventBusFactory implements Factory<Navigator> {
   private final InsightsContextModule module;

   public EventBusFactory(InsightsContextModule module) {
      this.module = module;
   }

   public static EventBusFactory create(InsightsContextModule module) {
      return new EventBusFactory(module);
   }

   public static Navigator provideEventBus(InsightsContextModule module) {
      // A null from the module raises NullPointerException, so get() never returns null.
      return Preconditions.checkNotNullFromProvides(module.provideNavigator());
   }

   @Override
   public Navigator get() {
      return provideEventBus(this.module);
   }
}
