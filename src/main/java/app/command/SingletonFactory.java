/*
 * Supplies CommandQueue objects that need no dependencies: the factory is shared, yet each get()
 * call builds a fresh queue.
 */
package app.command;

import dagger.internal.Factory;

public final class SingletonFactory implements Factory<CommandQueue> {
  public static SingletonFactory create() {
    return InstanceHolder.getInstance();
  }

  public static CommandQueue newInstance() {
    return new CommandQueue();
  }

  @Override
  public CommandQueue get() {
    return newInstance();
  }

  /**
   * Loaded on the first create() call, which builds the shared factory once.
   */
  private static final class InstanceHolder {
    private static final SingletonFactory INSTANCE = new SingletonFactory();

    static SingletonFactory getInstance() {
      return INSTANCE;
    }
  }
}
