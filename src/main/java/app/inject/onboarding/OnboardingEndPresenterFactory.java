/*
 * Builds OnboardingEndViewModel instances from a HomeMenuItemsUseCase, a ChapterContentMapper and
 * a MarkOnboardingDone. create only stores the three providers; each get() resolves them in that
 * order and passes the values to newInstance, which calls the constructor, so every call returns a
 * new view model.
 */
package app.inject.onboarding;

import app.insights.usecase.HomeMenuItemsUseCase;

import app.viewmodel2.ChapterContentMapper;
import app.viewmodel2.MarkOnboardingDone;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OnboardingEndPresenterFactory implements Factory<OnboardingEndViewModel> {

    private final Provider<HomeMenuItemsUseCase> serviceProvider;

    private final Provider<ChapterContentMapper> trackerProvider;

    private final Provider<MarkOnboardingDone> configProvider;

    public OnboardingEndPresenterFactory(Provider<HomeMenuItemsUseCase> serviceProvider, Provider<ChapterContentMapper> trackerProvider, Provider<MarkOnboardingDone> configProvider) {
        this.serviceProvider = serviceProvider;
        this.trackerProvider = trackerProvider;
        this.configProvider = configProvider;
    }

    public static OnboardingEndPresenterFactory create(Provider<HomeMenuItemsUseCase> serviceProvider, Provider<ChapterContentMapper> trackerProvider, Provider<MarkOnboardingDone> configProvider) {
        return new OnboardingEndPresenterFactory(serviceProvider, trackerProvider, configProvider);
    }

    /**
     * Parameter names service, tracker and config stand for the HomeMenuItemsUseCase,
     * ChapterContentMapper and MarkOnboardingDone in that order; this order must stay aligned with
     * the view model constructor.
     */
    public static OnboardingEndViewModel newInstance(HomeMenuItemsUseCase service, ChapterContentMapper tracker, MarkOnboardingDone config) {
        return new OnboardingEndViewModel(service, tracker, config);
    }

    @Override
    public OnboardingEndViewModel get() {
        return newInstance(serviceProvider.get(), trackerProvider.get(), configProvider.get());
    }
}
