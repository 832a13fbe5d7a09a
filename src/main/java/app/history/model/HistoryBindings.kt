/*
 * Writes history rows into views. Each helper picks the millilitre or ounce field of a session or
 * day by VolumeUnit and attaches the matching localized unit label. Day labels get the localized
 * word for today and the language's locale.
 */
package app.history.model

import android.widget.TextView
import app.format.UnitFormatter
import app.history.model.HistoryItem.HistoryDay
import app.history.model.HistoryItem.HistorySession
import app.schedulers.VolumeConverter
import app.util.formatLabel
import com.welvatec.elviepump.feature.session.history.adapter.SessionView
import datetime.formatTime
import domain.DomainUserSession
import domain.VolumeUnit
import localization.Localization

/**
 * The scale maximum is converted into the same unit as the volume so the two stay comparable; for
 * ounces, maxMl is cut to a whole number of millilitres before conversion.
 */
fun SessionView.bindSessionVolume(item: HistorySession, volumeUnit: VolumeUnit) {
    when (volumeUnit) {
        VolumeUnit.ML -> updateState(
            item.userSession.totalVolumeInMl.toFloat(),
            item.maxMl.toFloat(),
            item.topLine,
            item.bottomLine
        )
        VolumeUnit.OZ -> updateState(
            item.userSession.totalVolumeInOz.toFloat(),
            VolumeConverter.toFluidOunces(item.maxMl.toInt()).toFloat(),
            item.topLine,
            item.bottomLine
        )
    }
}

fun TextView.setVolumeText(localization: Localization, userSession: DomainUserSession, volumeUnit: VolumeUnit) {
    text = when (volumeUnit) {
        // Millilitre totals are Ints and go through formatCountWithUnit, while ounce totals are
        // Doubles and go through formatValueWithUnit.
        VolumeUnit.ML -> UnitFormatter.formatCountWithUnit(userSession.totalVolumeInMl, localization.localize("generic.units.milliliters"))
        VolumeUnit.OZ -> UnitFormatter.formatValueWithUnit(userSession.totalVolumeInOz, localization.localize("generic.units.ounces"))
    }
}

fun TextView.setDayLabel(localization: Localization, historyDayItem: HistoryDay) {
    text = formatLabel(historyDayItem, localization.localize("generic.today"), localization.language().locale)
}

fun TextView.setDayVolumeText(localization: Localization, historyDayItem: HistoryDay, volumeUnit: VolumeUnit) {
    text = when (volumeUnit) {
        // Same split as for a single session, but using the day's summed volumes.
        VolumeUnit.ML -> UnitFormatter.formatCountWithUnit(historyDayItem.dayVolumeInMl, localization.localize("generic.units.milliliters"))
        VolumeUnit.OZ -> UnitFormatter.formatValueWithUnit(historyDayItem.dayVolumeInOz, localization.localize("generic.units.ounces"))
    }
}

fun TextView.setSessionSummary(session: DomainUserSession, localization: Localization) {
    text = session.formatTime(context, localization)
}
