/*
 * Assigns dependencies directly into VellaTorSuccessFragment fields: injectResultHolder stores the
 * ConnectionNavigator in navigator, and injectNavigator stores the SuccessModelMapper in
 * specificViewModelFactory.
 */
package app.vellator;

import connection.analytics.ConnectionNavigator;

import pump.vellator.SuccessModelMapper;

import com.welvatec.elviepump.feature.vellator.result.success.VellaTorSuccessFragment;

public final class VellaTorSuccessInjector {
  public static void injectResultHolder(VellaTorSuccessFragment instance,
      ConnectionNavigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectNavigator(VellaTorSuccessFragment instance,
      SuccessModelMapper specificViewModelFactory) {
    instance.specificViewModelFactory = specificViewModelFactory;
  }
}
