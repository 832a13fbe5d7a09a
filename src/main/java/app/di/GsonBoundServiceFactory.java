/*
 * Supplies an ErrorMapper<ViewApiError> built by NetworkModule.provideMapConverter from a Gson
 * resolved inside get() on each call.
 */
package app.di;

import app.api.error.ErrorMapper;
import app.api.error.ViewApiError;
import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class GsonBoundServiceFactory implements Factory<ErrorMapper<ViewApiError>> {
   /**
    * Queried once per get(), and the Gson it yields goes straight to the module.
    */
   private final Provider<Gson> gsonProvider;
   private final NetworkModule module;

   public GsonBoundServiceFactory(NetworkModule module, Provider<Gson> gsonProvider) {
      this.module = module;
      this.gsonProvider = gsonProvider;
   }

   public static GsonBoundServiceFactory create(NetworkModule module, Provider<Gson> gsonProvider) {
      return new GsonBoundServiceFactory(module, gsonProvider);
   }

   public static ErrorMapper<ViewApiError> provideGsonService(NetworkModule module, Gson gson) {
      // Same result type as GsonBoundRetrofitFactory, which calls provideListConverter instead. A
      // null converter throws NullPointerException.
      return Preconditions.checkNotNullFromProvides(module.provideMapConverter(gson));
   }

   @Override
   public ErrorMapper<ViewApiError> get() {
      return provideGsonService(this.module, this.gsonProvider.get());
   }
}
