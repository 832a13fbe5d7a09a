/*
 * Supplies OkHttp's HttpLoggingInterceptor from NetworkModule.provideHttpLoggingInterceptor; get()
 * calls the module each time through the static provideHttpLoggingInterceptor.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.logging.HttpLoggingInterceptor;

public final class HttpLoggingInterceptorFactory implements Factory<HttpLoggingInterceptor> {
   private final NetworkModule module;

   public HttpLoggingInterceptorFactory(NetworkModule module) {
      this.module = module;
   }

   public static HttpLoggingInterceptorFactory create(NetworkModule module) {
      return new HttpLoggingInterceptorFactory(module);
   }

   public static HttpLoggingInterceptor provideHttpLoggingInterceptor(NetworkModule module) {
      // Throws NullPointerException when the module returns null. The static form lets a caller
      // holding a NetworkModule skip creating the factory.
      return Preconditions.checkNotNullFromProvides(module.provideHttpLoggingInterceptor());
   }

   @Override
   public HttpLoggingInterceptor get() {
      return provideHttpLoggingInterceptor(this.module);
   }
}
