package rx

import android.annotation.SuppressLint
import androidx.appcompat.widget.Toolbar
import com.jakewharton.rxbinding2.internal.Preconditions.checkMainThread
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable

/**
 * Clicks on a toolbar's navigation icon. Each subscription replaces the toolbar's navigation
 * listener and clears it when disposed.
 */
object NavigationClicks {

    fun navigationClicks(toolbar: Toolbar): Observable<Any> = ToolbarNavigationClickObservable(toolbar)

    private class ToolbarNavigationClickObservable(private val toolbar: Toolbar) : Observable<Any>() {
        @SuppressLint("RestrictedApi")
        override fun subscribeActual(observer: Observer<in Any>) {
            if (!checkMainThread(observer)) return
            val listener = Listener(toolbar, observer)
            observer.onSubscribe(listener)
            toolbar.setNavigationOnClickListener(listener)
        }
    }

    private class Listener(
        private val toolbar: Toolbar,
        private val observer: Observer<in Any>
    ) : MainThreadDisposable(), android.view.View.OnClickListener {
        override fun onClick(view: android.view.View) {
            if (!isDisposed) observer.onNext(Unit)
        }

        override fun onDispose() = toolbar.setNavigationOnClickListener(null)
    }
}
