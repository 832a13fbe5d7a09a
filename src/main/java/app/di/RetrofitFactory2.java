/*
 * Supplies a SessionInsightsTracker by passing a SessionsRepository and an InsightsRepository to
 * AppModule2.provideInsightsUseCase. get pulls both from their providers, the sessions repository
 * first, and delegates to the static provideRetrofit, which performs the module call and its null
 * check.
 */
package app.di;

import app.injection.InsightsRepository;
import app.insights.SessionInsightsTracker;
import app.sessions.SessionsRepository;
import javax.inject.Provider;

public final class RetrofitFactory2 implements dagger.internal.Factory<SessionInsightsTracker> {
  private final AppModule2 module;

  /**
   * converterProvider yields the SessionsRepository and callAdapterProvider the
   * InsightsRepository, and they fill the module method's first and second parameters in that
   * order.
   */
  private final Provider<SessionsRepository> converterProvider;

  private final Provider<InsightsRepository> callAdapterProvider;

  public RetrofitFactory2(AppModule2 module,
      Provider<SessionsRepository> converterProvider,
      Provider<InsightsRepository> callAdapterProvider) {
    this.module = module;
    this.converterProvider = converterProvider;
    this.callAdapterProvider = callAdapterProvider;
  }

  public static RetrofitFactory2 create(AppModule2 module,
      Provider<SessionsRepository> converterProvider,
      Provider<InsightsRepository> callAdapterProvider) {
    return new RetrofitFactory2(module, converterProvider, callAdapterProvider);
  }

  public static SessionInsightsTracker provideRetrofit(AppModule2 instance, SessionsRepository converter,
      InsightsRepository callAdapter) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideInsightsUseCase(converter, callAdapter));
  }

  @Override
  public SessionInsightsTracker get() {
    return provideRetrofit(module, converterProvider.get(), callAdapterProvider.get());
  }
}
