/*
 * Binds one HistorySession row and reports two interactions. A click sends the session's
 * userSession id into a String relay, and each finger lift sends the row's adapter position with a
 * screen y value into a subject. The touch listener does not consume events, so one tap triggers
 * both.
 */
package app.pump.ui

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView
import app.databinding.SessionHistoryBinding
import app.extensions.dp
import app.history.model.HistoryItem.HistorySession
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.subjects.Subject

class SessionViewHolder(
    private val dataBinding: SessionHistoryBinding,
) : RecyclerView.ViewHolder(dataBinding.root) {

    private val root: View
        get() = dataBinding.root

    @SuppressLint("ClickableViewAccessibility")
    fun bind(
        session: HistorySession,
        userSessionSubject: PublishRelay<String>,
        itemPositionSubject: Subject<HistoryDetailsItem>,
        @ColorInt color: Int,
    ) {
        // Padding is set in both branches because a recycled view keeps whatever the previous bind
        // left.
        if (!session.bottomLine) {
            root.setPadding(0, 0, 0, 60.dp.toInt())
        } else {
            root.setPadding(0, 0, 0, 0)
        }
        root.setBackgroundColor(color)
        root.setOnClickListener {
            userSessionSubject.accept(session.userSession.id)
        }
        root.setOnTouchListener { view, motionEvent ->
            onSessionTouched(itemPositionSubject, view, motionEvent)
        }
        dataBinding.setCard(session)
        dataBinding.executePendingBindings()
    }

    private fun onSessionTouched(
        itemPositionSubject: Subject<HistoryDetailsItem>,
        view: View,
        motionEvent: MotionEvent,
    ): Boolean {
        when (motionEvent.action) {
            MotionEvent.ACTION_UP -> {
                val position = adapterPosition
                val calculatedYPos = calculateYOffset(motionEvent, view)
                itemPositionSubject.onNext(HistoryDetailsItem(position, calculatedYPos))
            }
        }
        return false
    }

    private fun calculateYOffset(motionEvent: MotionEvent, view: View) : Float {
        // rawY minus y is the view's top on screen, so adding half the view's height gives its
        // vertical centre. For example, with the top at 500, a height of 200 and a touch at y 30,
        // rawY is 530, and 530 + (100 - 30) = 600. height / 2 uses integer division.
        return motionEvent.rawY + (view.height / 2 - motionEvent.y)
    }
}
