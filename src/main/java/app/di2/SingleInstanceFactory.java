/*
 * Supplies ConflictingPumpsCheck objects that need no dependencies. create always returns the one
 * factory held by SingletonHolder, which the JVM initialises on first use of that holder, while
 * get and newInstance build a new check each call.
 */
package app.di2;

import dagger.internal.Factory;

public final class SingleInstanceFactory implements Factory<ConflictingPumpsCheck> {
  private static final class SingletonHolder {
    private static final SingleInstanceFactory instance = new SingleInstanceFactory();

    static SingleInstanceFactory getInstance() {
      return instance;
    }
  }

  public static SingleInstanceFactory create() {
    return SingletonHolder.getInstance();
  }

  public static ConflictingPumpsCheck newInstance() {
    return new ConflictingPumpsCheck();
  }

  @Override public ConflictingPumpsCheck get() {
    return newInstance();
  }
}
