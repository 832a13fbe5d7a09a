/*
 * Dagger factory that builds a new ChapterItemMapper on each get() call from a LocalizationManager
 * and a ChapterContentParser, each obtained from its provider on that call. create only wraps the
 * two providers, and newInstance lets callers build the mapper directly from ready objects.
 */
package app.chapterinfo;

import dagger.internal.Factory;

import localization.LocalizationManager;

import javax.inject.Provider;

import app.onboarding.chapter.ChapterContentParser;

public final class ProvidersFactory implements Factory<ChapterItemMapper> {
  private final Provider<LocalizationManager> firstProvider;

  private final Provider<ChapterContentParser> secondProvider;

  public ProvidersFactory(Provider<LocalizationManager> firstProvider, Provider<ChapterContentParser> secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  public static ProvidersFactory create(Provider<LocalizationManager> firstProvider, Provider<ChapterContentParser> secondProvider) {
    return new ProvidersFactory(firstProvider, secondProvider);
  }

  public static ChapterItemMapper newInstance(LocalizationManager localizationManager, ChapterContentParser contentParser) {
    return new ChapterItemMapper(localizationManager, contentParser);
  }

  @Override
  public ChapterItemMapper get() {
    return newInstance(firstProvider.get(), secondProvider.get());
  }
}
