package presentation

import io.reactivex.disposables.CompositeDisposable

abstract class BasePresenter<V : jp.b_2, VS>(
    private val interactor: PasswordResetInteractor
) : ip.d_2<V, VS>() {

    protected val disposables = CompositeDisposable()

    override fun l() {
        super.l()
        // Disposes every subscription subclasses added; anything added after this is disposed at
        // once.
        disposables.dispose()
    }
}
