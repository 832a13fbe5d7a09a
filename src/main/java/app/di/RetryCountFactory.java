/*
 * Supplies the int from AppModule2.provideSdkVersion, boxed to Integer in get().
 */
package app.di;

import dagger.internal.Factory;

public final class RetryCountFactory implements Factory<Integer> {
   private final AppModule2 module;

   public RetryCountFactory(AppModule2 module) {
      this.module = module;
   }

   public static RetryCountFactory create(AppModule2 module) {
      return new RetryCountFactory(module);
   }

   public static int provideRetryCount(AppModule2 module) {
      // Returns a primitive, so there is no not-null check, and the value is passed on unchanged.
      return module.provideSdkVersion();
   }

   @Override
   public Integer get() {
      return provideRetryCount(this.module);
   }
}
