/*
 * Builds app.injection2.PumpConnector objects from eight Bluetooth and pump dependencies. The
 * constructor and create only store eight providers. On every get each provider is resolved once,
 * in field order, and the results go to newInstance, which constructs a new connector. newInstance
 * can also be used directly with ready objects.
 */
package app.injection2;

import app.inject.settings.PumpTimeSynchronizer;
import app.pump.connection.BluetoothBondManager;
import app.pump.connection.PumpConnector;
import app.schedulers.ConnectionStreams;
import ble.deviceinfo.BleValueReader;
import dagger.internal.Factory;
import javax.inject.Provider;
import pump.dispatch.ReadDispatcher;
import com.polidea.rxandroidble2.RxBleClient;

/**
 * The produced type is written fully qualified because the single-type import of
 * app.pump.connection.PumpConnector shadows the same-package class, so the bare name PumpConnector
 * in this file means the imported one.
 */
public final class PumpConnectorFactory implements Factory<app.injection2.PumpConnector> {
  /**
   * Despite its name, this field supplies the RxBleClient passed as the first constructor
   * argument.
   */
  private final Provider<RxBleClient> firmwareUpgradeProvider;

  private final Provider<BluetoothBondManager> bondManagerProvider;

  private final Provider<ReadDispatcher> readDispatcherProvider;

  private final Provider<LimaResponseProvider> limaResponseProviderProvider;

  private final Provider<BleValueReader> bleValueReaderProvider;

  /**
   * This field supplies the imported app.pump.connection.PumpConnector, a dependency of the built
   * object, not the type this factory produces.
   */
  private final Provider<PumpConnector> connectorProvider;

  private final Provider<PumpTimeSynchronizer> timeSynchronizerProvider;

  private final Provider<ConnectionStreams> connectionStreamsProvider;

  public PumpConnectorFactory(
      Provider<RxBleClient> firmwareUpgradeProvider,
      Provider<BluetoothBondManager> bondManagerProvider,
      Provider<ReadDispatcher> readDispatcherProvider,
      Provider<LimaResponseProvider> limaResponseProviderProvider,
      Provider<BleValueReader> bleValueReaderProvider,
      Provider<PumpConnector> connectorProvider,
      Provider<PumpTimeSynchronizer> timeSynchronizerProvider,
      Provider<ConnectionStreams> connectionStreamsProvider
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
      Provider<RxBleClient> firmwareUpgradeProvider,
      Provider<BluetoothBondManager> bondManagerProvider,
      Provider<ReadDispatcher> readDispatcherProvider,
      Provider<LimaResponseProvider> limaResponseProviderProvider,
      Provider<BleValueReader> bleValueReaderProvider,
      Provider<PumpConnector> connectorProvider,
      Provider<PumpTimeSynchronizer> timeSynchronizerProvider,
      Provider<ConnectionStreams> connectionStreamsProvider
  ) {
    return new PumpConnectorFactory(firmwareUpgradeProvider, bondManagerProvider, readDispatcherProvider, limaResponseProviderProvider, bleValueReaderProvider, connectorProvider, timeSynchronizerProvider, connectionStreamsProvider);
  }

  public static app.injection2.PumpConnector newInstance(
      RxBleClient firmwareUpgrade,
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
    // Java evaluates the arguments left to right, so the providers are queried in declaration
    // order. If any provider throws, no connector is built and later providers are not queried.
    return newInstance(firmwareUpgradeProvider.get(), bondManagerProvider.get(), readDispatcherProvider.get(), limaResponseProviderProvider.get(), bleValueReaderProvider.get(), connectorProvider.get(), timeSynchronizerProvider.get(), connectionStreamsProvider.get());
  }
}
