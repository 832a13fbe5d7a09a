/*
 * Supplies a UserAccountMapper from UserModule.provideUserProfileRequestConverter, which takes no
 * arguments; ApiServiceFactory takes this type. The result is checked for null before it is
 * returned.
 */
package app.di;

import profile.UserAccountMapper;

public final class AuthFactory implements dagger.internal.Factory<UserAccountMapper> {
  private final UserModule module;

  public AuthFactory(UserModule module) {
    this.module = module;
  }

  public static AuthFactory create(UserModule module) {
    return new AuthFactory(module);
  }

  public static UserAccountMapper provideInstance(UserModule module) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideUserProfileRequestConverter());
  }

  @Override
  public UserAccountMapper get() {
    return provideInstance(module);
  }
}
