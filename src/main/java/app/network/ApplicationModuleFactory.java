/*
 * Dagger factory for AndroidNetworkChecker: get() asks the provider for the Application on each
 * call and passes it to newInstance, which runs the checker's constructor. create is a static
 * alias for the constructor.
 */
package app.network;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApplicationModuleFactory implements Factory<AndroidNetworkChecker> {
  private final Provider<Application> applicationProvider;

  public ApplicationModuleFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  public static ApplicationModuleFactory create(Provider<Application> applicationProvider) {
    return new ApplicationModuleFactory(applicationProvider);
  }

  public static AndroidNetworkChecker newInstance(Application application) {
    return new AndroidNetworkChecker(application);
  }

  @Override
  public AndroidNetworkChecker get() {
    return newInstance(applicationProvider.get());
  }
}
