package app.account

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthGraph
import app.ui.base.BaseFragment
import com.welvatec.elviepump.PumpApplication
import com.welvatec.elviepump.R
import com.welvatec.elviepump.feature.account.activity.AccountActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.CloudBackend
import com.welvatec.elviepump.waitFor

/** The account screens as the app opens them: AccountActivity and the fragment its nav host shows. */
object AccountScreens {

    val app: PumpApplication get() = ApplicationProvider.getApplicationContext()

    fun launch(intent: Intent = Intent(app, AccountActivity::class.java)): AccountActivity =
        Robolectric.buildActivity(AccountActivity::class.java, intent).setup().get()

    /** The fragment the account graph shows now. */
    fun AccountActivity.shown(): Fragment = waitFor {
        (supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment?.takeIf { it.isResumed }
    }

    fun AccountActivity.navigate(destination: Int, args: android.os.Bundle? = null) =
        (supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).navController.navigate(destination, args)

    /** The view model the fragment's screen is bound to. */
    inline fun <reified VM : ViewModel> Fragment.screenModel(): VM =
        ViewModelProvider(this, (this as BaseFragment).viewModelFactory)[VM::class.java]

    /** Signs Ada in at the backend stand-in and keeps her session in the app, as the sign in does. */
    fun signIn(backend: CloudBackend): AuthGraph {
        // the phone is online (the screens check before they send)
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        backend.addUser("ada@example.com", "correct-horse", "Ada")
        val graph = AuthGraph(backend)
        graph.login("ada@example.com", "correct-horse", false).blockingAwait()
        app.appSettings.apply {
            setAccessToken(graph.prefs.getAccessToken())
            setRefreshToken(graph.prefs.getRefreshToken())
            setUserName(graph.prefs.getUserName())
            setEmail(graph.prefs.getEmail())
        }
        return graph
    }

    /** Ada's profile on the server, read with the session the app holds now. */
    fun serverProfile(graph: AuthGraph) = graph.run {
        prefs.setAccessToken(app.appSettings.getAccessToken())
        prefs.setRefreshToken(app.appSettings.getRefreshToken())
        apiPumpService.getUserProfileSingle().blockingGet().data!!.single()
    }
}
