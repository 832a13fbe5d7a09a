/*
 * Supplies a Navigator from SummaryModule.provideSummaryNavigator, asking the module again each
 * time get() runs.
 */
package app.di;

import app.navigation.Navigator;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TokenStoreFactory implements Factory<Navigator> {
   private final SummaryModule module;

   public TokenStoreFactory(SummaryModule module) {
      this.module = module;
   }

   public static TokenStoreFactory create(SummaryModule module) {
      return new TokenStoreFactory(module);
   }

   public static Navigator provideTokenStore(SummaryModule module) {
      // A null from the module raises NullPointerException, so get() never returns null.
      return Preconditions.checkNotNullFromProvides(module.provideSummaryNavigator());
   }

   @Override
   public Navigator get() {
      return provideTokenStore(this.module);
   }
}
