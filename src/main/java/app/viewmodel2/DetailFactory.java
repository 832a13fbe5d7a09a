/*
 * Dagger factory that assembles a ChapterContentMapper from a LocalizationManager, a ConfigReader
 * and a ChapterContentParser. The three providers are stored at construction, and each is queried
 * once per get(). Every call therefore constructs a new mapper from whatever instances the
 * providers return at that moment.
 */
package app.viewmodel2;

import app.config.ConfigReader;
import dagger.internal.Factory;
import javax.inject.Provider;
import app.onboarding.chapter.ChapterContentParser;
import localization.LocalizationManager;

public final class DetailFactory implements Factory<ChapterContentMapper> {
   private final Provider<LocalizationManager> localizationManagerProvider;
   private final Provider<ConfigReader> configReaderProvider;
   private final Provider<ChapterContentParser> chapterContentParserProvider;

   public DetailFactory(Provider<LocalizationManager> localizationManagerProvider, Provider<ConfigReader> configReaderProvider, Provider<ChapterContentParser> chapterContentParserProvider) {
      this.localizationManagerProvider = localizationManagerProvider;
      this.configReaderProvider = configReaderProvider;
      this.chapterContentParserProvider = chapterContentParserProvider;
   }

   public static DetailFactory create(Provider<LocalizationManager> localizationManagerProvider, Provider<ConfigReader> configReaderProvider, Provider<ChapterContentParser> chapterContentParserProvider) {
      return new DetailFactory(localizationManagerProvider, configReaderProvider, chapterContentParserProvider);
   }

   /**
    * The argument order must stay in step with ChapterContentMapper's constructor; get() supplies
    * the values in that same order.
    */
   public static ChapterContentMapper provide(LocalizationManager localizationManager, ConfigReader configReader, ChapterContentParser chapterContentParser) {
      return new ChapterContentMapper(localizationManager, configReader, chapterContentParser);
   }

   @Override
   public ChapterContentMapper get() {
      // No result is cached, so repeated get() calls never return the same mapper.
      return provide(this.localizationManagerProvider.get(), this.configReaderProvider.get(), this.chapterContentParserProvider.get());
   }
}
