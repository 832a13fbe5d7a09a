/*
 * Gives presenters a shared CompositeDisposable that is disposed when intents are unbound. After
 * that, anything added to it is disposed immediately.
 */
package presentation

import com.hannesdorfmann.mosby3.mvi.MviBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView
import io.reactivex.disposables.CompositeDisposable

abstract class BasePresenter<V : MvpView, VS>(
    private val interactor: PasswordResetInteractor
) : MviBasePresenter<V, VS>() {

    protected val disposables = CompositeDisposable()

    override fun unbindIntents() {
        super.unbindIntents()
        disposables.dispose()
    }
}
