/*
 * Supplies a Gson from NetworkModule.provideGson on each get(); Gson is the type that the
 * converter and error-mapper factories here take as input.
 */
package app.di;

import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GsonFactory implements Factory<Gson> {
   private final NetworkModule module;

   public GsonFactory(NetworkModule module) {
      this.module = module;
   }

   public static GsonFactory create(NetworkModule module) {
      return new GsonFactory(module);
   }

   public static Gson provideGson(NetworkModule module) {
      // A null from the module throws NullPointerException.
      return Preconditions.checkNotNullFromProvides(module.provideGson());
   }

   @Override
   public Gson get() {
      return provideGson(this.module);
   }
}
