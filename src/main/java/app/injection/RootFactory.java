/*
 * Builds an InsightsRepository from four history DAOs: entry, item, record and device. get()
 * resolves each DAO provider in that fixed order and passes the results positionally to the
 * repository constructor, making a new repository per call.
 */
package app.injection;

import app.dao.HistoryDeviceDao;
import app.dao.HistoryEntryDao;
import app.dao.HistoryItemDao;
import app.dao.HistoryRecordDao;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class RootFactory implements Factory<InsightsRepository> {
  private final Provider<HistoryEntryDao> firstProvider;

  private final Provider<HistoryItemDao> secondProvider;

  private final Provider<HistoryRecordDao> thirdProvider;

  private final Provider<HistoryDeviceDao> fourthProvider;

  /**
   * The four providers all differ in type, so the compiler rejects any mix-up in their order; that
   * typing is what keeps each DAO in its constructor slot.
   */
  public RootFactory(Provider<HistoryEntryDao> firstProvider, Provider<HistoryItemDao> secondProvider,
      Provider<HistoryRecordDao> thirdProvider, Provider<HistoryDeviceDao> fourthProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
    this.fourthProvider = fourthProvider;
  }

  public static RootFactory create(Provider<HistoryEntryDao> firstProvider,
      Provider<HistoryItemDao> secondProvider, Provider<HistoryRecordDao> thirdProvider,
      Provider<HistoryDeviceDao> fourthProvider) {
    return new RootFactory(firstProvider, secondProvider, thirdProvider, fourthProvider);
  }

  /**
   * Lets callers that already hold all four DAOs build the repository without providers.
   */
  public static InsightsRepository newInstance(HistoryEntryDao firstDependency,
      HistoryItemDao secondDependency, HistoryRecordDao thirdDependency,
      HistoryDeviceDao fourthDependency) {
    return new InsightsRepository(firstDependency, secondDependency, thirdDependency, fourthDependency);
  }

  @Override
  public InsightsRepository get() {
    return newInstance(firstProvider.get(), secondProvider.get(), thirdProvider.get(), fourthProvider.get());
  }
}
