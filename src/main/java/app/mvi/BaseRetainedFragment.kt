/*
 * Carries the presenter across activity recreation through retainInstance. It also writes the
 * presenter's latest view state into the saved bundle under a fixed key, so that getViewState can
 * return it after the fragment is rebuilt from state.
 */
package app.mvi

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * A retained state fragment used to stash view states.
 */
class BaseRetainedFragment<VS : BaseMviViewState, P : BasePresenter<VS, *, *>> : Fragment() {

    private var savedBundle: Bundle? = null
    private var bundleKey: String = "FRAGMENT_BUNDLE"
    var stashedPresenter: P? = null


    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        retainInstance = true
        savedBundle = bundle
    }

    override fun onSaveInstanceState(outState: Bundle) {
        stashedPresenter?.saveState(bundleKey, outState)
        super.onSaveInstanceState(outState)
    }

    @Suppress("UNCHECKED_CAST")
    fun getViewState(): VS? {
        // Returns null if no bundle was saved or the key is absent.
        return savedBundle?.getParcelable(bundleKey)
    }
}
