/*
 * Supplies ConnectionStreams by passing a SchedulerProvider to AppModule2.provideRxSchedulers.
 * get() resolves utilProvider, then the static provideResourceProvider calls the module and checks
 * the result for null.
 */
package app.di;

import app.schedulers.ConnectionStreams;
import com.welvatec.elviepump.util.SchedulerProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ResourceProviderFactory implements Factory<ConnectionStreams> {
   private final AppModule2 module;
   /**
    * Resolved on every get(), so a provider that creates new instances yields a new
    * SchedulerProvider per call.
    */
   private final Provider<SchedulerProvider> utilProvider;

   public ResourceProviderFactory(AppModule2 module, Provider<SchedulerProvider> utilProvider) {
      this.module = module;
      this.utilProvider = utilProvider;
   }

   public static ResourceProviderFactory create(AppModule2 module, Provider<SchedulerProvider> utilProvider) {
      return new ResourceProviderFactory(module, utilProvider);
   }

   public static ConnectionStreams provideResourceProvider(AppModule2 module, SchedulerProvider schedulerProvider) {
      // A null from the module throws NullPointerException.
      return Preconditions.checkNotNullFromProvides(module.provideRxSchedulers(schedulerProvider));
   }

   @Override
   public ConnectionStreams get() {
      return provideResourceProvider(this.module, this.utilProvider.get());
   }
}
