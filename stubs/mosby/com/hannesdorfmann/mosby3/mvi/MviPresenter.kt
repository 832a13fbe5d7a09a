// Stand-in for the MVI library's presenter contract (Mosby 3, com.hannesdorfmann.mosby3), whose
// published artifacts are built on the pre-AndroidX support library.
package com.hannesdorfmann.mosby3.mvi

import com.hannesdorfmann.mosby3.mvp.MvpView

/**
 * A presenter for views of type [V] that render view states of type [VS].
 */
interface MviPresenter<V : MvpView, VS> {
    fun attachView(view: V)

    fun detachView()

    fun destroy()
}
