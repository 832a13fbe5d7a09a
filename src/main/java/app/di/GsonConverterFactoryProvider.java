/*
 * Supplies the Retrofit GsonConverterFactory from NetworkModule.provideGsonConverterFactory,
 * giving it a Gson fetched from gsonProvider on every get().
 */
package app.di;

import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.converter.gson.GsonConverterFactory;

public final class GsonConverterFactoryProvider implements Factory<GsonConverterFactory> {
   /**
    * Resolved lazily: the Gson is requested only when get() runs, not when the factory is built.
    */
   private final Provider<Gson> gsonProvider;
   private final NetworkModule module;

   public GsonConverterFactoryProvider(NetworkModule module, Provider<Gson> gsonProvider) {
      this.module = module;
      this.gsonProvider = gsonProvider;
   }

   public static GsonConverterFactoryProvider create(NetworkModule module, Provider<Gson> gsonProvider) {
      return new GsonConverterFactoryProvider(module, gsonProvider);
   }

   public static GsonConverterFactory provideGsonConverterFactory(NetworkModule module, Gson gson) {
      // A null from the module becomes a NullPointerException, so get() never returns null.
      return Preconditions.checkNotNullFromProvides(module.provideGsonConverterFactory(gson));
   }

   @Override
   public GsonConverterFactory get() {
      return provideGsonConverterFactory(this.module, this.gsonProvider.get());
   }
}
