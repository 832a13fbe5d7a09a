package mvi

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DimenRes
import com.google.android.material.navigation.NavigationView
import com.hannesdorfmann.mosby3.mvi.MviPresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

/**
 * A navigation view that is its own MVI view [V]: it attaches itself to the presenter from
 * [providePresenter] when attached to the window, and detaches and destroys it when detached.
 */
abstract class BaseMviView<V : MvpView, P : MviPresenter<V, *>> @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : NavigationView(context, attrs, defStyle), MvpView {

    abstract fun providePresenter(): P

    /**
     * Gives the item rows the top and bottom padding of [paddingResource] (this version of the
     * navigation view has no setter of its own); applies to the items added so far.
     */
    fun setItemVerticalPaddingResource(@DimenRes paddingResource: Int) {
        val padding = resources.getDimensionPixelSize(paddingResource)
        for (index in 0 until menu.size()) {
            menu.getItem(index).actionView?.let { it.setPadding(it.paddingLeft, padding, it.paddingRight, padding) }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Layout previews have no presenter.
        if (!isInEditMode) providePresenter().attachView(this as V)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (!isInEditMode) {
            providePresenter().detachView()
            providePresenter().destroy()
        }
    }
}
