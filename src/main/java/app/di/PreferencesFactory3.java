/*
 * Supplies a Navigator from ReminderNavigatorModule.provideNavigator, asking the module again each
 * time get() runs.
 */
package app.di;

import app.navigation.Navigator;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PreferencesFactory3 implements Factory<Navigator> {
   private final ReminderNavigatorModule module;

   public PreferencesFactory3(ReminderNavigatorModule module) {
      this.module = module;
   }

   public static PreferencesFactory3 create(ReminderNavigatorModule module) {
      return new PreferencesFactory3(module);
   }

   public static Navigator providePreferences(ReminderNavigatorModule module) {
      // Throws NullPointerException if the module returns null. The static form can be called with
      // a module directly.
      return Preconditions.checkNotNullFromProvides(module.provideNavigator());
   }

   @Override
   public Navigator get() {
      return providePreferences(this.module);
   }
}
