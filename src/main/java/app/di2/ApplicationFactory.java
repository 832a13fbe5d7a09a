package app.di2;

import android.app.Application;
import eq.d_2;
import jr.a_2;

/**
 * Produces CanConnect, not Application. The Application is only its constructor argument.
 */
public final class ApplicationFactory implements d_2<CanConnect> {
  private final a_2<Application> applicationProvider;

  public ApplicationFactory(a_2<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  public static ApplicationFactory create(a_2<Application> applicationProvider) {
    return new ApplicationFactory(applicationProvider);
  }

  public static CanConnect newInstance(Application application) {
    return new CanConnect(application);
  }

  /**
   * A new CanConnect is built on every call.
   */
  @Override public CanConnect get() {
    return newInstance(applicationProvider.get());
  }
}
