// Stand-in for the MVI library's activity (Mosby 3, com.hannesdorfmann.mosby3), whose published
// artifacts are built on the pre-AndroidX support library.
package com.hannesdorfmann.mosby3.mvi

import androidx.appcompat.app.AppCompatActivity
import com.hannesdorfmann.mosby3.mvp.MvpView

/**
 * An activity that is its own view [V]: it creates its presenter with [createPresenter] when first
 * started (after onCreate, so the presenter may be injected there), attaches itself in onStart,
 * detaches in onStop and destroys the presenter with the activity.
 */
abstract class MviActivity<V : MvpView, P : MviPresenter<V, *>> : AppCompatActivity(), MvpView {

    private var presenter: P? = null

    abstract fun createPresenter(): P

    @Suppress("UNCHECKED_CAST")
    override fun onStart() {
        super.onStart()
        val current = presenter ?: createPresenter().also { presenter = it }
        current.attachView(this as V)
    }

    override fun onStop() {
        super.onStop()
        presenter?.detachView()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.destroy()
        presenter = null
    }
}
