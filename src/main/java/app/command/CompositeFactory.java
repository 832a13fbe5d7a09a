/*
 * Builds a new CommandExecutor2 each time get() is called. It pulls a CommandQueue, a
 * CommandNotification and a CommandExecutor from their providers in that order and hands them to
 * the constructor in the same positions.
 */
package app.command;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CompositeFactory implements Factory<CommandExecutor2> {
  private final Provider<CommandQueue> firstProvider;

  private final Provider<CommandNotification> secondProvider;

  private final Provider<CommandExecutor> thirdProvider;

  public CompositeFactory(Provider<CommandQueue> firstProvider,
      Provider<CommandNotification> secondProvider, Provider<CommandExecutor> thirdProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  public static CompositeFactory create(Provider<CommandQueue> firstProvider,
      Provider<CommandNotification> secondProvider, Provider<CommandExecutor> thirdProvider) {
    return new CompositeFactory(firstProvider, secondProvider, thirdProvider);
  }

  public static CommandExecutor2 newInstance(CommandQueue firstDependency,
      CommandNotification secondDependency, CommandExecutor thirdDependency) {
    return new CommandExecutor2(firstDependency, secondDependency, thirdDependency);
  }

  @Override
  public CommandExecutor2 get() {
    // Java evaluates the arguments left to right, so the queue provider runs first. If any
    // provider throws, the later ones are not called and no executor is built.
    return newInstance(firstProvider.get(), secondProvider.get(), thirdProvider.get());
  }
}
