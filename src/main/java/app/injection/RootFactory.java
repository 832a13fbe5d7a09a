package app.injection;

import app.dao.HistoryDeviceDao;
import app.dao.HistoryEntryDao;
import app.dao.HistoryItemDao;
import app.dao.HistoryRecordDao;
import eq.d_2;

import jr.a_2;

/**
 * Builds InsightsRepository from four history DAOs. The providers are only stored here and are not
 * read until get() runs.
 */
public final class RootFactory implements d_2<InsightsRepository> {
  private final a_2<HistoryEntryDao> firstProvider;

  private final a_2<HistoryItemDao> secondProvider;

  private final a_2<HistoryRecordDao> thirdProvider;

  private final a_2<HistoryDeviceDao> fourthProvider;

  public RootFactory(a_2<HistoryEntryDao> firstProvider, a_2<HistoryItemDao> secondProvider,
      a_2<HistoryRecordDao> thirdProvider, a_2<HistoryDeviceDao> fourthProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
    this.fourthProvider = fourthProvider;
  }

  public static RootFactory create(a_2<HistoryEntryDao> firstProvider,
      a_2<HistoryItemDao> secondProvider, a_2<HistoryRecordDao> thirdProvider,
      a_2<HistoryDeviceDao> fourthProvider) {
    return new RootFactory(firstProvider, secondProvider, thirdProvider, fourthProvider);
  }

  /**
   * Arguments pass straight to the constructor in this order: entry, item, record, device.
   */
  public static InsightsRepository newInstance(HistoryEntryDao firstDependency,
      HistoryItemDao secondDependency, HistoryRecordDao thirdDependency,
      HistoryDeviceDao fourthDependency) {
    return new InsightsRepository(firstDependency, secondDependency, thirdDependency, fourthDependency);
  }

  @Override
  public InsightsRepository get() {
    // Java evaluates arguments left to right, so a throwing provider stops the later ones from
    // being asked. Each call returns a new repository.
    return newInstance(firstProvider.get(), secondProvider.get(), thirdProvider.get(), fourthProvider.get());
  }
}
