package textevents

import android.widget.TextView
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.Observable

/** Emits the current text on subscribe, then each change. */
fun TextView.textChanges(): Observable<CharSequence> = RxTextView.textChanges(this)
