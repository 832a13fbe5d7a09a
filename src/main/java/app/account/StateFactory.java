/*
 * Stateless Dagger factory for UserFieldsProvider with one shared factory instance kept in
 * InstanceHolder; both get() and createInstance() build a new UserFieldsProvider on each call.
 */
package app.account;

import dagger.internal.Factory;

public final class StateFactory implements Factory<UserFieldsProvider> {
   public static StateFactory getInstance() {
      return StateFactory.InstanceHolder.instance();
   }

   public static UserFieldsProvider createInstance() {
      return new UserFieldsProvider();
   }

   @Override
   public UserFieldsProvider get() {
      return createInstance();
   }

   // Holds the shared factory instance, created on first use.
   private static final class InstanceHolder {
      private static final StateFactory INSTANCE = new StateFactory();

      static StateFactory instance() {
         return INSTANCE;
      }
   }
}
