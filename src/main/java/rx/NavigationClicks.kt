package rx

import androidx.appcompat.widget.Toolbar
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import io.reactivex.Observable

/**
 * Clicks on a toolbar's navigation icon (RxBinding's, for the AndroidX toolbar), as the
 * Observable<Any> the screens' view contracts declare.
 */
object NavigationClicks {

    fun navigationClicks(toolbar: Toolbar): Observable<Any> = toolbar.navigationClicks().map { it }
}
