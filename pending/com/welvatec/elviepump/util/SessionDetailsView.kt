/*
 * Displays a user session's left and right volumes through a data-bound layout and exposes tap
 * streams from it. bindViewState passes the session's unit and totals to the circular volumes view
 * and remembers the session id, which observeSessionTitle later emits. setUserSession and
 * setLocalization only hand their values to the binding.
 */
package com.welvatec.elviepump.util

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.welvatec.elviepump.ui.main.customviews.CircularPumpVolumesView
import app.ui.binding.VolumesBinding
import domain.DomainUserSession
import domain.VolumeUnit
import app.extensions.inflater
import io.reactivex.Observable
import localization.LocalizationObservable
import session.model.UserSessionData

class SessionDetailsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: VolumesBinding = VolumesBinding.inflate(context.inflater(), this, true)

    /**
     * Id of the last bound session; it stays empty until bindViewState receives a non-null
     * session.
     */
    private var sessionTitle = ""

    fun setUserSession(settings: DomainUserSession?) {
        binding.settings = settings ?: DomainUserSession()
    }

    fun setLocalization(localization: LocalizationObservable) {
        binding.localization = localization
    }

    /**
     * Picks the millilitre or ounce totals to match the unit and converts the Double totals to
     * Float.
     */
    private fun updateVolumeView(unit: VolumeUnit, session: DomainUserSession) {
        when(unit) {
            VolumeUnit.ML -> binding.volumesView.setVolumes(leftDouble = session.totalVolumeLeftInMl.toFloat(), rightDouble = session.totalVolumeRightInMl.toFloat())
            VolumeUnit.OZ -> binding.volumesView.setVolumes(leftDouble = session.totalVolumeLeftInOz.toFloat(), rightDouble = session.totalVolumeRightInOz.toFloat())
        }
    }

    fun observeSessionTitle(): Observable<String> =
        binding.volumesView.leftTaps.map { sessionTitle }

    /**
     * Emits true on each right tap of the volumes view and for each item of the stream built from
     * convexView.
     */
    fun observeChanges(): Observable<Boolean> {
        return Observable.merge(
            binding.volumesView.rightTaps,
            op.a_2.a(binding.convexView).map { true }
        )
    }

    /**
     * Does nothing, and returns null, when the view state holds no session, so the last title and
     * volumes stay in place.
     */
    fun bindViewState(viewState: UserSessionData) =
        viewState.userSession?.let {
            sessionTitle = it.id
            binding.volumesView.setUnit(viewState.unit)
            updateVolumeView(viewState.unit, it)
        }

    val circularPumpVolumeView: CircularPumpVolumesView
        get() = binding.volumesView
}
