/*
 * Keeps a presenter alive across activity recreation by stashing it in a retained, UI-less
 * fragment found by a fixed tag. onCreate runs initBeforeCreate first and then super.onCreate. It
 * then either creates the fragment with a fresh presenter or reuses the stashed presenter, and
 * finally attaches a newly created view. onStart and onStop start and clear the presenter's render
 * subscriptions, and onDestroy disposes its intent stream.
 */
package app.mvi

import android.os.Bundle
import androidx.annotation.CallSuper
import base.BaseActivity

/**
 * A base class for activities using a retained [Fragment] and mvi style bindings.
 */
abstract class BaseMviActivity<VS : BaseMviViewState, V : ViewRenderer<in VS>, P : BasePresenter<VS, V, *>> :
    BaseActivity() {

    private lateinit var featurePresenter: P
    private val fragmentTag: String = "HOLDER"

    @CallSuper
    protected open fun initBeforeCreate() {
    }

    override fun onCreate(bundle: Bundle?) {
        initBeforeCreate()
        // attachFragment must run after super.onCreate, because the fragment manager restores any
        // retained fragment during that call. bindPresenter needs featurePresenter, which
        // attachFragment sets.
        super.onCreate(bundle)
        attachFragment()
        bindPresenter()
    }

    override fun onDestroy() {
        // Once initialized is reset, the next bindIntents rebuilds the scan, seeded from the last
        // state held in the presenter's relay.
        featurePresenter.resetInitialized()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        featurePresenter.onStart()
    }

    override fun onStop() {
        featurePresenter.clearSubscriptions()
        super.onStop()
    }

    /**
     * Create the presenter.
     */
    abstract fun createPresenter(): P

    /**
     * Create the view.
     */
    abstract fun createView(): V

    private fun attachFragment() {
        if (!hasRetainedFragment()) {
            createRetainedFragment()
        } else {
            restoreFragment()
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun createRetainedFragment() {
        val fragment = BaseRetainedFragment<VS, P>()
        // commit() is asynchronous, but the presenter goes onto the fragment object directly, so
        // the presenter is reachable before the transaction runs.
        supportFragmentManager.beginTransaction().add(fragment, fragmentTag).commit()
        featurePresenter = createPresenter()
        injectPresenter(fragment)
    }

    @Suppress("UNCHECKED_CAST")
    private fun restoreFragment() {
        val fragment = supportFragmentManager.findFragmentByTag(fragmentTag) as BaseRetainedFragment<VS, P>
        val stashed = fragment.stashedPresenter
        // stashedPresenter is null when the fragment instance is new, for example one recreated
        // from a saved bundle. In that case a fresh presenter is built here.
        featurePresenter = stashed ?: createPresenter()
        injectPresenter(fragment)

        // Replays a view state restored from the saved bundle, if there is one and the presenter is new.
        if (stashed == null) fragment.getViewState()?.let { featurePresenter.emitViewState(it) }

    }

    private fun bindPresenter() {
        // Each onCreate attaches a new view, which replaces the reference to the previous
        // activity's view.
        featurePresenter.attachView(createView())
    }

    private fun hasRetainedFragment(): Boolean = supportFragmentManager.findFragmentByTag(fragmentTag) != null

    private fun injectPresenter(fragment: BaseRetainedFragment<VS, P>) {
        fragment.stashedPresenter = featurePresenter
    }
}
