/*
 * Contract for the summary screen. It exposes Rx streams of session state, volumes, picker events,
 * save and edit clicks, unit pairs, errors and locales, and a render method that draws a
 * SummaryViewState. It extends FocusAware.
 */
package app.summary

import com.welvatec.elviepump.ui.summary.UserSessionUiData
import com.welvatec.elviepump.util.DatePickerEvent
import com.welvatec.elviepump.util.TimePickerEvent
import io.reactivex.Observable
import milk.volume.MilkVolume
import milk.volume.UiMIlkVolume
import presentation.FocusAware

interface SummaryViewModel : FocusAware {

    fun observeSummaryState(): Observable<UserSessionUiData>

    fun observeSessionData(): Observable<UiMIlkVolume>

    fun observeSessionVolumes(): Observable<UiMIlkVolume>

    fun observeVolumeUnits(): Observable<TimePickerEvent>

    fun observeSessionTimes(): Observable<DatePickerEvent>

    fun observeSaveClicks(): Observable<Any>

    fun observeEditClicks(): Observable<Any>

    fun observeUnitPairs(): Observable<Pair<MilkVolume, MilkVolume>>

    fun observeErrors(): Observable<String>

    fun render(state: SummaryViewState)

    fun observeLocales(): Observable<Pair<String, Map<String, String>>>
}
