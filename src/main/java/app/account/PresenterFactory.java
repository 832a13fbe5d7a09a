/*
 * Stateless Dagger factory for SupportedLanguagesProvider with one shared factory instance kept in
 * InstanceHolder. It has no dependencies, and get() builds a new provider on each call.
 */
package app.account;

import dagger.internal.Factory;

public final class PresenterFactory implements Factory<SupportedLanguagesProvider> {
   public static PresenterFactory getInstance() {
      return PresenterFactory.InstanceHolder.instance();
   }

   /**
    * Uses new each time, so callers never share a provider through this method.
    */
   public static SupportedLanguagesProvider createInstance() {
      return new SupportedLanguagesProvider();
   }

   @Override
   public SupportedLanguagesProvider get() {
      return createInstance();
   }

   // Holds the shared factory instance, created on first use.
   private static final class InstanceHolder {
      private static final PresenterFactory INSTANCE = new PresenterFactory();

      static PresenterFactory instance() {
         return INSTANCE;
      }
   }
}
