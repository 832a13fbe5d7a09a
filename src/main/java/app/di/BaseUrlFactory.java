/*
 * Hands out the HttpUrl from NetworkModule.provideBaseUrl each time get() is called.
 */
package app.di;

import dagger.internal.Factory;
import okhttp3.HttpUrl;

public final class BaseUrlFactory implements Factory<HttpUrl> {
   private final NetworkModule module;

   public BaseUrlFactory(NetworkModule module) {
      this.module = module;
   }

   public static BaseUrlFactory create(NetworkModule module) {
      return new BaseUrlFactory(module);
   }

   public static HttpUrl provideBaseUrl(NetworkModule module) {
      // No not-null check is applied here, unlike the other NetworkModule factories; the module's
      // value is returned unchanged.
      return module.provideBaseUrl();
   }

   @Override
   public HttpUrl get() {
      return provideBaseUrl(this.module);
   }
}
