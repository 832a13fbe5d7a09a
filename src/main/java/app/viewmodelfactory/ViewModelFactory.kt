package app.viewmodelfactory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

/**
 * Creates ViewModels from the given providers, looked up by the ViewModel class.
 */
internal class ViewModelFactory(private val viewModels: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>) :
    ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // An unregistered class throws NullPointerException; lookup needs the exact class, not a
        // subclass.
        return viewModels[modelClass]!!.get() as T
    }
}
