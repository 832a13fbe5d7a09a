/*
 * Supplies a Navigator by calling ProfileNavigatorModule.provideNavigator on the module given to
 * the constructor; get() asks the module anew on each call and the factory keeps no instance.
 */
package app.di;

import app.navigation.Navigator;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnalyticsFactory implements Factory<Navigator> {
   private final ProfileNavigatorModule module;

   public AnalyticsFactory(ProfileNavigatorModule module) {
      this.module = module;
   }

   public static AnalyticsFactory create(ProfileNavigatorModule module) {
      return new AnalyticsFactory(module);
   }

   public static Navigator provideAnalytics(ProfileNavigatorModule module) {
      // A null from the module throws NullPointerException instead of being returned.
      return Preconditions.checkNotNullFromProvides(module.provideNavigator());
   }

   @Override
   public Navigator get() {
      return provideAnalytics(this.module);
   }
}
