/*
 * Supplies a UserAccountMapper from CloudServiceModule.provideRequestConverter, the type
 * PumpServiceClientFactory takes as input. Each get() asks the module again.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import profile.UserAccountMapper;

public final class SessionFactory2 implements Factory<UserAccountMapper> {
   private final CloudServiceModule module;

   public SessionFactory2(CloudServiceModule module) {
      this.module = module;
   }

   public static SessionFactory2 create(CloudServiceModule module) {
      return new SessionFactory2(module);
   }

   public static UserAccountMapper provideSession(CloudServiceModule module) {
      // A null from the module throws NullPointerException, so get() never returns null.
      return Preconditions.checkNotNullFromProvides(module.provideRequestConverter());
   }

   @Override
   public UserAccountMapper get() {
      return provideSession(this.module);
   }
}
