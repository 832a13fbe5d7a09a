package app.command;

import eq.d_2;

import jr.a_2;

public final class WrapperFactory implements d_2<CommandExecutor> {
  private final a_2<CommandNotification> dependencyProvider;

  public WrapperFactory(a_2<CommandNotification> dependencyProvider) {
    this.dependencyProvider = dependencyProvider;
  }

  public static WrapperFactory create(a_2<CommandNotification> dependencyProvider) {
    return new WrapperFactory(dependencyProvider);
  }

  public static CommandExecutor newInstance(CommandNotification notification) {
    return new CommandExecutor(notification);
  }

  @Override
  public CommandExecutor get() {
    // The provider is asked again on every call, and its result is wrapped in a new
    // CommandExecutor each time.
    return newInstance(dependencyProvider.get());
  }
}
