package mvp

import android.os.Bundle
import app.menu.MenuTab
import com.hannesdorfmann.mosby3.mvi.MviPresenter
import presentation.BaseActivity
import presentation.FocusAware

/**
 * Base of the screens that inject themselves and stand outside the side menu's tabs: the
 * injection runs before the presenter and the analytics tracker are first read.
 */
abstract class BaseMvpActivity<V : FocusAware, P : MviPresenter<V, *>> : BaseActivity<V, P>() {

    /**
     * The side-menu tab this screen belongs to.
     */
    abstract val screenType: MenuTab

    /**
     * The name the screen is tracked under.
     */
    abstract fun getContainerViewId(): String

    abstract fun injectDependencies()

    override val screenName: String
        get() = getContainerViewId()

    override fun setupScreen() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        injectDependencies()
        super.onCreate(savedInstanceState)
    }
}
