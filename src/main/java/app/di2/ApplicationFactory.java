/*
 * Builds CanConnect objects from an Application. get pulls an Application from the stored provider
 * on every call and passes it to newInstance, which callers can also use directly when they
 * already hold the Application.
 */
package app.di2;

import android.app.Application;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ApplicationFactory implements Factory<CanConnect> {
  private final Provider<Application> applicationProvider;

  public ApplicationFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  public static ApplicationFactory create(Provider<Application> applicationProvider) {
    return new ApplicationFactory(applicationProvider);
  }

  public static CanConnect newInstance(Application application) {
    return new CanConnect(application);
  }

  @Override public CanConnect get() {
    return newInstance(applicationProvider.get());
  }
}
