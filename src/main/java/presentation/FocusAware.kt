/*
 * MVP view contract that exposes window focus as a BehaviorSubject for presenters to subscribe to.
 */
package presentation

import com.hannesdorfmann.mosby3.mvp.MvpView
import io.reactivex.subjects.BehaviorSubject

interface FocusAware : MvpView {
    val focusSubject: BehaviorSubject<Boolean>
}
