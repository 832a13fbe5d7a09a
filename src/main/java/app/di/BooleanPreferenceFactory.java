/*
 * Supplies an ErrorMapper<Boolean> built by NetworkModule.provideBooleanConverter from a Gson
 * instance that get() pulls from gsonProvider on every call.
 */
package app.di;

import app.api.error.ErrorMapper;
import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class BooleanPreferenceFactory implements Factory<ErrorMapper<Boolean>> {
   /**
    * GsonFactory produces a Gson through NetworkModule.provideGson, the same module type this
    * factory holds.
    */
   private final Provider<Gson> gsonProvider;
   private final NetworkModule module;

   public BooleanPreferenceFactory(NetworkModule module, Provider<Gson> gsonProvider) {
      this.module = module;
      this.gsonProvider = gsonProvider;
   }

   public static BooleanPreferenceFactory create(NetworkModule module, Provider<Gson> gsonProvider) {
      return new BooleanPreferenceFactory(module, gsonProvider);
   }

   public static ErrorMapper<Boolean> provideBooleanPreference(NetworkModule module, Gson gson) {
      // A null converter from the module throws NullPointerException instead of being returned.
      return Preconditions.checkNotNullFromProvides(module.provideBooleanConverter(gson));
   }

   @Override
   public ErrorMapper<Boolean> get() {
      return provideBooleanPreference(this.module, this.gsonProvider.get());
   }
}
