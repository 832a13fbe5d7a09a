/*
 * Supplies a ProductDataSource from CloudServiceModule.provideResponseConverter, calling the
 * module on every get() without keeping the result.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import profile.ProductDataSource;

public final class NetworkStateFactory implements Factory<ProductDataSource> {
   private final CloudServiceModule module;

   public NetworkStateFactory(CloudServiceModule module) {
      this.module = module;
   }

   public static NetworkStateFactory create(CloudServiceModule module) {
      return new NetworkStateFactory(module);
   }

   public static ProductDataSource provideNetworkState(CloudServiceModule module) {
      // A null from the module throws NullPointerException. SessionFactory2 and
      // PumpServiceClientFactory draw on the same module type.
      return Preconditions.checkNotNullFromProvides(module.provideResponseConverter());
   }

   @Override
   public ProductDataSource get() {
      return provideNetworkState(this.module);
   }
}
