/*
 * Turns one InsightsViewState into three fixed rows: milk flow, session time and milk volume. Each
 * row holds its insight value, the state's volume unit, localized title, description and empty
 * text, an empty-state drawable id, and an alert config tagged with an InsightsSummaryType. The
 * base class is sealed, and each data subclass narrows the value type, so code that handles a row
 * can branch on the subclass to get a typed value. createItems is the only public entry and calls
 * one private factory per metric.
 */
package com.welvatec.elviepump.ui.insights

import app.insights.MilkFlowValue
import app.insights.MilkVolumeValue
import app.sidemenu.AlertLayoutIds
import domain.VolumeUnit
import insightdata.InsightValue
import insights2.SessionTimeValue
import insights.InsightsAlertConfig
import insights.InsightsSummaryType
import insights.InsightsViewState
import localization.Localization

/**
 * Each subclass repeats these parameters and overrides the open ones. volumeUnit and description
 * are private here, so callers can read them only through the subclasses' own properties.
 */
sealed class InsightsItem<TYPE : InsightValue>(
  open val value: TYPE,
  private val volumeUnit: VolumeUnit,
  open val title: String,
  private val description: String,
  open val emptyDrawableId: Int,
  open val emptyText: String,
  open val alert: InsightsAlertConfig
) {

  companion object {

    /**
     * The flow title key is localized twice, once for the row and once for the alert, so both show
     * the same text.
     */
    private fun createMilkFlowItem(
      value: MilkFlowValue,
      volumeUnit: VolumeUnit,
      localization: Localization
    ): InsightsItemMilkFlow {
      return InsightsItemMilkFlow(
          value,
          volumeUnit,
          localization.localize("session_insight.flow_title"),
          localization.localize("session_insight.flow_content"),
          AlertLayoutIds.milkFlowEmpty,
          localization.localize("session_insight.flow_empty"),
          InsightsAlertConfig(
              InsightsSummaryType.MILK_FLOW,
              localization.localize("session_insight.flow_title"),
              localization.localize("session_insight.flow_info"),
              localization.localize("session_insight.flow_info_acknowledge")
          )
      )
    }

    private fun createMilkVolumeItem(
      value: MilkVolumeValue,
      volumeUnit: VolumeUnit,
      localization: Localization
    ): InsightsItemMilkVolume {
      return InsightsItemMilkVolume(
          value,
          volumeUnit,
          localization.localize("session_insight.volume_title"),
          localization.localize("session_insight.volume_content"),
          AlertLayoutIds.milkVolumeEmpty,
          localization.localize("session_insight.volume_empty"),
          InsightsAlertConfig(
              InsightsSummaryType.MILK_VOLUME,
              localization.localize("session_insight.volume_title"),
              localization.localize("session_insight.volume_info"),
              localization.localize("session_insight.volume_info_acknowledge")
          )
      )
    }

    private fun createSessionTimeItem(
      value: SessionTimeValue,
      volumeUnit: VolumeUnit,
      localization: Localization
    ): InsightsItemSessionTime {
      return InsightsItemSessionTime(
          value,
          volumeUnit,
          localization.localize("session_insight.time_title"),
          localization.localize("session_insight.time_content"),
          AlertLayoutIds.sessionTimeEmpty,
          localization.localize("session_insight.time_empty"),
          InsightsAlertConfig(
              InsightsSummaryType.SESSION_TIME,
              localization.localize("session_insight.time_title"),
              localization.localize("session_insight.time_info"),
              localization.localize("session_insight.time_info_acknowledge")
          )
      )
    }

    /**
     * Always returns exactly three rows, whatever the data holds. Each factory reads only its own
     * field of insightsData, and all three get the same state.volumeUnit.
     */
    fun createItems(
      state: InsightsViewState,
      localization: Localization
    ): List<InsightsItem<out InsightValue>> {
      val milkFlow = createMilkFlowItem(state.insightsData.milkFlow, state.volumeUnit, localization)
      val timeItem =
        createSessionTimeItem(state.insightsData.sessionTime, state.volumeUnit, localization)
      val milkVolumeItem =
        createMilkVolumeItem(state.insightsData.milkVolume, state.volumeUnit, localization)

      // The rows are ordered flow, session time, volume, which differs from the order the
      // factories are declared.
      return listOf(milkFlow, timeItem, milkVolumeItem)
    }
  }

  /**
   * As a data class, equality and copy cover all seven constructor properties, so two rows are
   * equal only if value, unit, strings, drawable id and alert all match.
   */
  data class InsightsItemMilkFlow(
    override val value: MilkFlowValue,
    val volumeUnit: VolumeUnit,
    override val title: String,
    val description: String,
    override val emptyDrawableId: Int,
    override val emptyText: String,
    override val alert: InsightsAlertConfig
  ) : InsightsItem<MilkFlowValue>(value, volumeUnit, title, description, emptyDrawableId, emptyText, alert)

  data class InsightsItemMilkVolume(
    override val value: MilkVolumeValue,
    val volumeUnit: VolumeUnit,
    override val title: String,
    val description: String,
    override val emptyDrawableId: Int,
    override val emptyText: String,
    override val alert: InsightsAlertConfig
  ) : InsightsItem<MilkVolumeValue>(value, volumeUnit, title, description, emptyDrawableId, emptyText, alert)

  /**
   * Unlike the other two rows, volumeUnit is private here, so callers cannot read it from this
   * row. It still takes part in equals, hashCode and toString.
   */
  data class InsightsItemSessionTime(
    override val value: SessionTimeValue,
    private val volumeUnit: VolumeUnit,
    override val title: String,
    val description: String,
    override val emptyDrawableId: Int,
    override val emptyText: String,
    override val alert: InsightsAlertConfig
  ) : InsightsItem<SessionTimeValue>(value, volumeUnit, title, description, emptyDrawableId, emptyText, alert)
}
