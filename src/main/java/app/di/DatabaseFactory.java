/*
 * Supplies a Navigator from SessionHistoryModule.provideSessionHistoryNavigator, calling the
 * module again on each get() instead of holding an instance.
 */
package app.di;

import app.navigation.Navigator;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DatabaseFactory implements Factory<Navigator> {
   private final SessionHistoryModule module;

   public DatabaseFactory(SessionHistoryModule module) {
      this.module = module;
   }

   public static DatabaseFactory create(SessionHistoryModule module) {
      return new DatabaseFactory(module);
   }

   public static Navigator provideDatabase(SessionHistoryModule module) {
      // A null navigator from the module throws NullPointerException rather than reaching callers.
      return Preconditions.checkNotNullFromProvides(module.provideSessionHistoryNavigator());
   }

   @Override
   public Navigator get() {
      return provideDatabase(this.module);
   }
}
