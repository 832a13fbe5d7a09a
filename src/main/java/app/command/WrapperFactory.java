/*
 * Builds a CommandExecutor from a single CommandNotification. It asks the provider for a
 * notification anew on each get() call, so the factory holds no executor or notification of its
 * own.
 */
package app.command;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WrapperFactory implements Factory<CommandExecutor> {
  private final Provider<CommandNotification> dependencyProvider;

  public WrapperFactory(Provider<CommandNotification> dependencyProvider) {
    this.dependencyProvider = dependencyProvider;
  }

  public static WrapperFactory create(Provider<CommandNotification> dependencyProvider) {
    return new WrapperFactory(dependencyProvider);
  }

  /**
   * Lets callers that already hold a notification skip the provider.
   */
  public static CommandExecutor newInstance(CommandNotification notification) {
    return new CommandExecutor(notification);
  }

  @Override
  public CommandExecutor get() {
    return newInstance(dependencyProvider.get());
  }
}
