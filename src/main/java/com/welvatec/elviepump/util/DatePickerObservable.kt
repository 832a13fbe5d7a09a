/*
 * Turns a date picker dialog into an Observable of DatePickerEvent. Each subscription on the main
 * thread creates a DatePickerListener that is both the subscriber's Disposable and the dialog's
 * date-set callback, then installs cancel and dismiss callbacks that emit DateDismissed. The
 * stream never completes; disposing it clears all three dialog callbacks.
 */
package com.welvatec.elviepump.util

import android.annotation.SuppressLint
import android.content.DialogInterface
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import dates.DateTime
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable
import com.jakewharton.rxbinding2.internal.Preconditions.checkMainThread

class DatePickerObservable(
    private val datePickerDialog: DatePickerDialog
) : Observable<DatePickerEvent>() {
    /**
     * Holds the listener of the most recent subscription; reading it before any subscribe throws,
     * as with any lateinit property.
     */
    lateinit var listener: DatePickerListener

    @SuppressLint("RestrictedApi")
    override fun subscribeActual(observer: Observer<in DatePickerEvent>) {
        // Returns without wiring the dialog when checkMainThread rejects the observer.
        if (!checkMainThread(observer)) return

        listener =
            DatePickerListener(
                datePickerDialog,
                observer
            )
        // onSubscribe is delivered before any onNext, as the Observable contract requires.
        observer.onSubscribe(listener)

        datePickerDialog.setOnDateSetListener(listener)
        datePickerDialog.setOnCancelListener { dialog -> this.emitCancel(observer, dialog) }
        datePickerDialog.setOnDismissListener { dialog -> this.emitDismiss(observer, dialog) }
    }

    /**
     * A closing that triggers both the cancel and dismiss callbacks yields two DateDismissed
     * events.
     */
    private fun emitCancel(observer: Observer<in DatePickerEvent>, dialog: DialogInterface) =
        observer.onNext(DatePickerEvent.DateDismissed)

    private fun emitDismiss(observer: Observer<in DatePickerEvent>, dialog: DialogInterface) =
        observer.onNext(DatePickerEvent.DateDismissed)

    class DatePickerListener(
        private val view: DatePickerDialog,
        private val observer: Observer<in DatePickerEvent>
    ) : MainThreadDisposable(), DatePickerDialog.OnDateSetListener {
        override fun onDateSet(datePicker: DatePickerDialog, year: Int, month: Int, day: Int) =
            observer.onNext(DatePickerEvent.DateSet(DateTime(day, month, year)))

        override fun onDispose() {
            view.setOnDateSetListener(null)
            view.setOnCancelListener(null)
            view.setOnDismissListener(null)
        }
    }
}
