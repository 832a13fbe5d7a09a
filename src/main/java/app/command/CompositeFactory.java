package app.command;

import eq.d_2;

import jr.a_2;

/**
 * CommandExecutor2 takes a queue, a notification and an executor, in that constructor order.
 */
public final class CompositeFactory implements d_2<CommandExecutor2> {
  private final a_2<CommandQueue> firstProvider;

  private final a_2<CommandNotification> secondProvider;

  private final a_2<CommandExecutor> thirdProvider;

  public CompositeFactory(a_2<CommandQueue> firstProvider,
      a_2<CommandNotification> secondProvider, a_2<CommandExecutor> thirdProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  public static CompositeFactory create(a_2<CommandQueue> firstProvider,
      a_2<CommandNotification> secondProvider, a_2<CommandExecutor> thirdProvider) {
    return new CompositeFactory(firstProvider, secondProvider, thirdProvider);
  }

  public static CommandExecutor2 newInstance(CommandQueue firstDependency,
      CommandNotification secondDependency, CommandExecutor thirdDependency) {
    return new CommandExecutor2(firstDependency, secondDependency, thirdDependency);
  }

  @Override
  public CommandExecutor2 get() {
    // Providers resolve left to right on each call. The executor provider is last, so an earlier
    // failure means it is never asked.
    return newInstance(firstProvider.get(), secondProvider.get(), thirdProvider.get());
  }
}
