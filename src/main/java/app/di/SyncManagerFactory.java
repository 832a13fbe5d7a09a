/*
 * Produces a HistorySource by passing a HistoryLoaderFactory to
 * SessionHistoryModule.provideSessionHistoryLoader. get() resolves storeProvider on each call, and
 * the static provideSyncManager null-checks the module's result.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import history.HistoryLoaderFactory;
import history.HistorySource;
import javax.inject.Provider;

public final class SyncManagerFactory implements Factory<HistorySource> {
   private final SessionHistoryModule module;
   /**
    * Yields the HistoryLoaderFactory argument, which is looked up only when get() runs.
    */
   private final Provider<HistoryLoaderFactory> storeProvider;

   public SyncManagerFactory(SessionHistoryModule module, Provider<HistoryLoaderFactory> storeProvider) {
      this.module = module;
      this.storeProvider = storeProvider;
   }

   public static SyncManagerFactory create(SessionHistoryModule module, Provider<HistoryLoaderFactory> storeProvider) {
      return new SyncManagerFactory(module, storeProvider);
   }

   public static HistorySource provideSyncManager(SessionHistoryModule module, HistoryLoaderFactory loaderFactory) {
      // Throws NullPointerException if the module returns null.
      return Preconditions.checkNotNullFromProvides(module.provideSessionHistoryLoader(loaderFactory));
   }

   @Override
   public HistorySource get() {
      return provideSyncManager(this.module, this.storeProvider.get());
   }
}
