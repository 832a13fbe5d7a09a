/*
 * Turns a time picker dialog into an Observable of TimePickerEvent. Each subscription must happen
 * on the main thread; it creates a TimePickerListener that serves as the subscriber's Disposable
 * and the dialog's time-set callback, and adds cancel and dismiss callbacks that emit
 * TimeDismissed. The stream never completes and ends only when disposed.
 */
package com.welvatec.elviepump.util

import android.annotation.SuppressLint
import android.content.DialogInterface
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import dates.DateTime
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable
import com.jakewharton.rxbinding2.internal.Preconditions.checkMainThread

class TimePickerObservable(
    private val timePickerDialog: TimePickerDialog
) : Observable<TimePickerEvent>() {
    /**
     * Points to the most recent subscription's listener; reading it before any subscribe throws.
     */
    lateinit var listener: TimePickerListener

    @SuppressLint("RestrictedApi")
    override fun subscribeActual(observer: Observer<in TimePickerEvent>) {
        // Returns without wiring the dialog when checkMainThread rejects the observer.
        if (!checkMainThread(observer)) return

        listener =
            TimePickerListener(
                timePickerDialog,
                observer
            )

        observer.onSubscribe(listener)

        timePickerDialog.setOnTimeSetListener(listener)

        timePickerDialog.setOnCancelListener { dialog -> this.emitCancel(observer, dialog) }
        timePickerDialog.setOnDismissListener { dialog -> this.emitDismiss(observer, dialog) }
    }

    /**
     * Cancel and dismiss map to the same event, so a closing that fires both callbacks emits
     * TimeDismissed twice.
     */
    private fun emitCancel(observer: Observer<in TimePickerEvent>, dialog: DialogInterface) =
        observer.onNext(TimePickerEvent.TimeDismissed)

    private fun emitDismiss(observer: Observer<in TimePickerEvent>, dialog: DialogInterface) =
        observer.onNext(TimePickerEvent.TimeDismissed)

    class TimePickerListener(
        private val view: TimePickerDialog,
        private val observer: Observer<in TimePickerEvent>
    ) : MainThreadDisposable(), TimePickerDialog.OnTimeSetListener {

        // Only hour, minute and second are set on DateTime; every other field keeps its default.
        override fun onTimeSet(view: TimePickerDialog, hour: Int, minute: Int, second: Int) =
            observer.onNext(TimePickerEvent.TimeSet(DateTime(hour = hour, minute = minute, second = second)))

        // The time-set, cancel and dismiss listeners are all detached here.
        override fun onDispose() {
            view.setOnTimeSetListener(null)
            view.setOnCancelListener(null)
            view.setOnDismissListener(null)
        }
    }
}
