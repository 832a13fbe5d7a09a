package app.di2;

import app.settings.PumpPreferences;
import eq.d_2;
import jr.a_2;

public final class PersonalizePumpViewModelFactory implements d_2<PersonalizePumpViewModel> {
  private final a_2<PumpPreferences> provider;

  public PersonalizePumpViewModelFactory(a_2<PumpPreferences> provider) {this.provider = provider;}

  public static PersonalizePumpViewModelFactory create(a_2<PumpPreferences> provider) {
    return new PersonalizePumpViewModelFactory(provider);
  }

  public static PersonalizePumpViewModel newInstance(PumpPreferences pumpPreferences) {
    return new PersonalizePumpViewModel(pumpPreferences);
  }

  /**
   * Every call returns a fresh PersonalizePumpViewModel built from whatever provider.get() yields
   * then. No instance is kept.
   */
  @Override public PersonalizePumpViewModel get() {
    return newInstance(provider.get());
  }
}
