/*
 * Assisted factory for VellaTorSuccessViewModel: the caller supplies the ConnectionSuccessModel
 * and SolvaVo at creation time, while IsNonPumaProductType and NeedsPumpReconnectCheck come from
 * providers. Its get takes those two runtime arguments, so it implements no Factory interface.
 */
package app.vellator;

import com.welvatec.elviepump.data.domain.device.SolvaVo;
import com.welvatec.elviepump.feature.vellator.model.ConnectionSuccessModel;

import javax.inject.Provider;

import app.di2.IsNonPumaProductType;
import app.di2.NeedsPumpReconnectCheck;

public final class ConnectionSuccessViewModelFactory {
  private final Provider<IsNonPumaProductType> connectionProvider;

  private final Provider<NeedsPumpReconnectCheck> pumpProvider;

  public ConnectionSuccessViewModelFactory(Provider<IsNonPumaProductType> connectionProvider, Provider<NeedsPumpReconnectCheck> pumpProvider) {
    this.connectionProvider = connectionProvider;
    this.pumpProvider = pumpProvider;
  }

  public static ConnectionSuccessViewModelFactory create(Provider<IsNonPumaProductType> connectionProvider, Provider<NeedsPumpReconnectCheck> pumpProvider) {
    return new ConnectionSuccessViewModelFactory(connectionProvider, pumpProvider);
  }

  /**
   * The argument order must match the VellaTorSuccessViewModel constructor.
   */
  public static VellaTorSuccessViewModel newInstance(
      ConnectionSuccessModel successModel,
      SolvaVo solvaVo,
      IsNonPumaProductType isNonPumpProductType,
      NeedsPumpReconnectCheck needsConnectionCheck) {
    return new VellaTorSuccessViewModel(successModel, solvaVo, isNonPumpProductType, needsConnectionCheck);
  }

  public VellaTorSuccessViewModel get(ConnectionSuccessModel successModel,
      SolvaVo solvaVo) {
    // Caller arguments come first and provider results last, matching newInstance. Each call asks
    // both providers and builds a new view model.
    return newInstance(successModel, solvaVo, connectionProvider.get(), pumpProvider.get());
  }
}
