/*
 * Shows one pumping session with its date, its duration, the minutes on each side, and the left
 * and right volumes in a circular view, in the unit given by the view state. The presenter reads
 * the session id from the user_session_id Intent extra, activity results forwarded from
 * onActivityResult, toolbar navigation clicks, and edit requests from the circular view. Each
 * render that carries a session sets the unit and the volumes first and then rebinds every text
 * field.
 */
package com.welvatec.elviepump.ui.details

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.format.DateFormat
import com.welvatec.elviepump.PumpApplication
import com.welvatec.elviepump.R
import databinding.SessionDetailsBinding
import di.SessionDetailsModule
import io.reactivex.Observable
import java.util.Date
import javax.inject.Inject
import localization.toPlatformLocale
import model.Session
import domain.VolumeUnit
import screen.ActivityResult
import screen.ScreenActivity
import screennames.ScreenNames
import sessiondetails.SessionDetailsPresenter
import sessiondetails.SessionDetailsView
import sessiondetails.SessionDetailsViewState
import styling.SpannableFormatter

class SessionDetailsActivity : ScreenActivity<SessionDetailsView, SessionDetailsPresenter>(), SessionDetailsView {

    private val binding: SessionDetailsBinding by lazy { SessionDetailsBinding.inflate(layoutInflater) }

    @Inject
    lateinit var sessionDetailsPresenter: SessionDetailsPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.b())
        // The circular view is prepared here, before any render sets its unit or volumes.
        binding.circularPumpVolumeView.initialize()
        setupToolbar()
    }

    override fun injectDependencies() {
        PumpApplication.graph.component()
            .plus(SessionDetailsModule(this))
            .inject(this)
    }

    override fun createPresenter() = sessionDetailsPresenter

    override fun render(viewState: SessionDetailsViewState) {
        // A render with a null session changes nothing, so the views keep what the last session
        // showed.
        viewState.session?.let { session ->
            binding.circularPumpVolumeView.setUnit(viewState.unit)
            when (viewState.unit) {
                VolumeUnit.ML -> binding.circularPumpVolumeView.setVolumes(session.leftMl, session.rightMl)
                // Ounce values are converted to Float, while millilitre values are passed as they
                // are. Any other unit sets no volumes, but the date, duration and side texts are
                // still bound.
                VolumeUnit.OZ -> binding.circularPumpVolumeView.setVolumes(
                    session.leftOz.toFloat(),
                    session.rightOz.toFloat()
                )
                else -> {
                }
            }

            bindDate(session)
            bindDuration(session)
            bindLeftSide(session)
            bindRightSide(session)
        }
    }

    override fun activityResults(): Observable<ActivityResult> = activityResultRelay()

    override fun initialSessionId(): Observable<String> {
        // When the extra is missing, a single "-1" is emitted instead, so the stream still gives
        // the presenter one value.
        return if (intent.getStringExtra("user_session_id") != null) {
            Observable.just(intent.getStringExtra("user_session_id"))
        } else {
            lp.a_2.b("no user session id on summary")
            Observable.just("-1")
        }
    }

    override fun editedSessionId(): Observable<String> {
        // The value each emission carries is ignored and replaced by the session id from the
        // Intent, so every edit request refers to the session this screen opened with.
        return binding.circularPumpVolumeView.editSessionSubject()
            .map { getUserSessionId(it) }
    }

    override fun navigationClicks(): Observable<Boolean> {
        return yj.a_2
            .a(binding.toolbar)
            .map { true }
    }

    override fun containerTag(): String = ScreenNames.sessionDetailsTag()

    override fun bindTitle() {
        binding.title.text = localizer.translate("session_edit.title")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards every result to the relay returned by activityResults. Note that ActivityResult
        // takes resultCode first and requestCode second.
        activityResultRelay().b(ActivityResult(resultCode, requestCode))
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        binding.toolbar.setNavigationIcon(R.drawable.ic_back_24dp)
    }

    @SuppressLint("SetTextI18n")
    private fun bindDate(session: Session) {
        // The start of the day in seconds is multiplied by 1000 to get the milliseconds that Date
        // expects. If it lies zero days from today the translated "today" text is used; otherwise
        // the date is formatted in the session's time zone and locale.
        val date = Date(datetime.TimeUtils.startOfDay(session.startTimeSeconds) * 1000)
        val dateString = if (datetime.DateUtils.daysFromToday(date) == 0) {
            localizer.translate("generic.today")
        } else {
            datetime.TimeFormatter.Default.formatDate(
                date.time,
                session.timeZoneId,
                localizer.currentLocale().toPlatformLocale()
            )
        }

        // The time is appended after ", " and uses 24-hour or 12-hour form according to the device
        // setting.
        binding.dateText.text = dateString + ", " + datetime.TimeFormatter.Default.formatTime(
            session.startTimeSeconds,
            session.timeZoneId,
            DateFormat.is24HourFormat(this)
        )
    }

    private fun bindDuration(session: Session) {
        // The start time is converted from seconds to milliseconds before it goes to
        // formatDuration.
        val duration = datetime.TimeFormatter.Default.formatDuration(
            session.startTimeSeconds * 1000,
            session.timeZoneId,
            localizer.currentLocale().toPlatformLocale()
        )
        binding.duration.text = duration
    }

    private fun bindLeftSide(session: Session) {
        binding.leftSide.text = formatSessionText(
            session.leftDurationMinutes, localizer.translate("generic.side_indicator_left")
        )
    }

    private fun bindRightSide(session: Session) {
        binding.rightSide.text = formatSessionText(
            session.rightDurationMinutes, localizer.translate("generic.side_indicator_right")
        )
    }

    /**
     * For example, if the side indicator translates to "L" and the minutes unit to "min", 12
     * minutes builds "L 12 min", which is then passed to SpannableFormatter.
     */
    private fun formatSessionText(duration: Int, sideIndicatorString: String): Spannable {
        val minutesString = localizer.translate("generic.units.minutes")
        val sessionText = StringBuffer()
            .append(sideIndicatorString)
            .append(" ")
            .append(duration.toString())
            .append(" ")
            .append(minutesString)
            .toString()

        return SpannableFormatter.format(sessionText)
    }

    /**
     * The argument is unused; the session id always comes from the Intent extra.
     */
    private fun getUserSessionId(it: Any) =
        intent.getStringExtra("user_session_id")
}
