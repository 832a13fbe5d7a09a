/*
 * Offers only a static helper, as the class is abstract and defines no get().
 * AppModule2.provideHomeIntent builds the Intent, and a null result throws NullPointerException.
 */
package app.di;

import android.app.Application;
import android.content.Intent;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class IntentFactory implements Factory<Intent> {
   public static Intent provideIntent(AppModule2 module, Application application) {
      return Preconditions.checkNotNullFromProvides(module.provideHomeIntent(application));
   }
}
