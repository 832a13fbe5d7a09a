package viewevents

import android.view.View
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable

/** Emits the current focus on subscribe, then each change. */
fun View.focusChanges(): Observable<Boolean> = RxView.focusChanges(this)
