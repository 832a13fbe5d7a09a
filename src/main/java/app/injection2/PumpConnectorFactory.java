package app.injection2;

import app.inject.settings.PumpTimeSynchronizer;
import app.pump.connection.BluetoothBondManager;
import app.pump.connection.PumpConnector;
import app.schedulers.ConnectionStreams;
import ble.deviceinfo.BleValueReader;
import eq.d_2;
import jr.a_2;
import pump.dispatch.ReadDispatcher;
import rp.FirmwareUpgrade;

/**
 * Two PumpConnector types meet here. The imported app.pump.connection.PumpConnector is an input
 * through connectorProvider. The product is app.injection2.PumpConnector, written fully qualified
 * because the import takes the simple name.
 */
public final class PumpConnectorFactory implements d_2<app.injection2.PumpConnector> {
  private final a_2<FirmwareUpgrade> firmwareUpgradeProvider;

  private final a_2<BluetoothBondManager> bondManagerProvider;

  private final a_2<ReadDispatcher> readDispatcherProvider;

  private final a_2<LimaResponseProvider> limaResponseProviderProvider;

  private final a_2<BleValueReader> bleValueReaderProvider;

  /**
   * This is the imported app.pump.connection.PumpConnector, not the type this factory builds.
   */
  private final a_2<PumpConnector> connectorProvider;

  private final a_2<PumpTimeSynchronizer> timeSynchronizerProvider;

  private final a_2<ConnectionStreams> connectionStreamsProvider;

  public PumpConnectorFactory(
      a_2<FirmwareUpgrade> firmwareUpgradeProvider,
      a_2<BluetoothBondManager> bondManagerProvider,
      a_2<ReadDispatcher> readDispatcherProvider,
      a_2<LimaResponseProvider> limaResponseProviderProvider,
      a_2<BleValueReader> bleValueReaderProvider,
      a_2<PumpConnector> connectorProvider,
      a_2<PumpTimeSynchronizer> timeSynchronizerProvider,
      a_2<ConnectionStreams> connectionStreamsProvider
  ) {
    this.firmwareUpgradeProvider = firmwareUpgradeProvider;
    this.bondManagerProvider = bondManagerProvider;
    this.readDispatcherProvider = readDispatcherProvider;
    this.limaResponseProviderProvider = limaResponseProviderProvider;
    this.bleValueReaderProvider = bleValueReaderProvider;
    this.connectorProvider = connectorProvider;
    this.timeSynchronizerProvider = timeSynchronizerProvider;
    this.connectionStreamsProvider = connectionStreamsProvider;
  }

  public static PumpConnectorFactory create(
      a_2<FirmwareUpgrade> firmwareUpgradeProvider,
      a_2<BluetoothBondManager> bondManagerProvider,
      a_2<ReadDispatcher> readDispatcherProvider,
      a_2<LimaResponseProvider> limaResponseProviderProvider,
      a_2<BleValueReader> bleValueReaderProvider,
      a_2<PumpConnector> connectorProvider,
      a_2<PumpTimeSynchronizer> timeSynchronizerProvider,
      a_2<ConnectionStreams> connectionStreamsProvider
  ) {
    return new PumpConnectorFactory(firmwareUpgradeProvider, bondManagerProvider, readDispatcherProvider, limaResponseProviderProvider, bleValueReaderProvider, connectorProvider, timeSynchronizerProvider, connectionStreamsProvider);
  }

  /**
   * The return type is the same-package connector, while the connector parameter is the imported
   * one. Keep both qualifications when editing so the two types are not mixed up.
   */
  public static app.injection2.PumpConnector newInstance(
      FirmwareUpgrade firmwareUpgrade,
      BluetoothBondManager bondManager,
      ReadDispatcher readDispatcher,
      LimaResponseProvider limaResponseProvider,
      BleValueReader bleValueReader,
      PumpConnector connector,
      PumpTimeSynchronizer timeSynchronizer,
      ConnectionStreams connectionStreams
  ) {
    return new app.injection2.PumpConnector(firmwareUpgrade, bondManager, readDispatcher, limaResponseProvider, bleValueReader, connector, timeSynchronizer, connectionStreams);
  }

  @Override
  public app.injection2.PumpConnector get() {
    // Providers are read left to right in field order, and a new connector is built on every call.
    return newInstance(firmwareUpgradeProvider.get(), bondManagerProvider.get(), readDispatcherProvider.get(), limaResponseProviderProvider.get(), bleValueReaderProvider.get(), connectorProvider.get(), timeSynchronizerProvider.get(), connectionStreamsProvider.get());
  }
}
