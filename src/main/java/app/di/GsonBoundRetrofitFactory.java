/*
 * Supplies an ErrorMapper<ViewApiError> made by NetworkModule.provideListConverter from a Gson
 * that get() takes from gsonProvider on every call.
 */
package app.di;

import app.api.error.ErrorMapper;
import app.api.error.ViewApiError;
import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class GsonBoundRetrofitFactory implements Factory<ErrorMapper<ViewApiError>> {
   private final Provider<Gson> gsonProvider;
   private final NetworkModule module;

   public GsonBoundRetrofitFactory(NetworkModule module, Provider<Gson> gsonProvider) {
      this.module = module;
      this.gsonProvider = gsonProvider;
   }

   public static GsonBoundRetrofitFactory create(NetworkModule module, Provider<Gson> gsonProvider) {
      return new GsonBoundRetrofitFactory(module, gsonProvider);
   }

   public static ErrorMapper<ViewApiError> provideService(NetworkModule module, Gson gson) {
      // GsonBoundServiceFactory yields the same type but through provideMapConverter, so the two
      // differ only in the module method called. A null result throws NullPointerException.
      return Preconditions.checkNotNullFromProvides(module.provideListConverter(gson));
   }

   @Override
   public ErrorMapper<ViewApiError> get() {
      return provideService(this.module, this.gsonProvider.get());
   }
}
