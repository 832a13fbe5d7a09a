/*
 * Hosts the account section: a landing menu plus three detail screens, shown one at a time in a
 * single fragment container. User input is turned into event streams: menu clicks, a page request
 * from the launching intent, back presses and toolbar navigation taps. The presenter answers by
 * calling render with a view state. render swaps the fragment and updates the toolbar only when
 * the view type has changed.
 */
package com.welvatec.elviepump.ui.account

import a6.replaceFragment
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.welvatec.elviepump.PumpApplication
import com.welvatec.elviepump.R
import io.reactivex.Observable
import javax.inject.Inject
import n7.AnalyticsScreen
import nc.AccountPresenter
import nc.AccountView
import nc.AccountViewState
import nc.AccountViewType
import nc.isMenu
import oc.AccountLandingFragment
import od.MvpView
import pc.YourAccountFragment
import pd.BaseActivity
import qc.DeviceInfoFragment
import r4.AccountAnalytics
import rc.PumpsFragment
import rl.b_2
import v7.BaseActivityModule
import x5.AccountBinding

class AccountActivity : BaseActivity(), AccountView, AccountLandingFragment.AccountLandingListener, YourAccountFragment.YourAccountListener {

    @Inject
    lateinit var accountPresenter: AccountPresenter

    /**
     * Menu clicks and the page requested by the intent are kept in separate subjects and merged in
     * viewTypeSelections, so both lead to the same screen selection.
     */
    private val menuItemClickedSubject = b_2.g<AccountViewType>()
    private val intentSubject = b_2.g<AccountViewType>()
    private val navigationSubject = b_2.g<AccountViewType>()
    private val backPressedSubject = b_2.g<Unit>()

    private val binding: AccountBinding by lazy { AccountBinding.inflate(layoutInflater) }
    val accountView: AccountView get() = this

    override fun injectDependencies() {
        PumpApplication.appComponent
            .plus(BaseActivityModule(this))
            .inject(this)
    }

    /**
     * On any screen other than the landing menu, back is sent as an event rather than closing the
     * activity. On the menu itself, the default back behaviour runs.
     */
    override fun onBackPressed() {
        if (!isMenuShown()) {
            backPressedSubject.onNext(Unit)
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupToolbar()
    }

    override fun onStart() {
        super.onStart()

        // This check runs on every onStart. The extra is removed once it has been emitted, so
        // coming back to the activity later does not reopen the pumps page.
        if (intent.getStringExtra("ACCOUNT_PAGE") == "YOUR_PUMPS") {
            intentSubject.onNext(AccountViewType.YOUR_PUMPS)
            intent.removeExtra("ACCOUNT_PAGE")
        }
    }

    override val mvpView: MvpView get() = accountView

    override fun onAccountItemClicked(item: AccountViewType) = menuItemClickedSubject.onNext(item)

    /**
     * Each read of this property builds a new merged Observable.
     */
    override val viewTypeSelections: Observable<AccountViewType> get() = menuItemClickedSubject.mergeWith(intentSubject)
    override val backPressedEvents: Observable<Unit> get() = backPressedSubject
    override val navigationEvents: Observable<AccountViewType> get() = navigationSubject

    override fun render(viewState: AccountViewState) {
        // Rendering a state whose view type has not changed leaves the current fragment and
        // toolbar as they are, so the same screen is not rebuilt.
        if (viewState.viewType != viewState.previousViewType) {
            supportFragmentManager.replaceFragment(viewState.viewType.tag, containerId = R.id.container) {
                fragmentFor(viewState)
            }
            updateToolbar(viewState.viewType)
        }
    }

    override val presenter: AccountPresenter get() = accountPresenter
    override val fragmentContainerTag: String get() = "container_account"

    override val analyticsScreen: AnalyticsScreen get() = AnalyticsScreen.ACCOUNT

    private fun isMenuShown() = supportFragmentManager.findFragmentById(R.id.container) is AccountLandingFragment

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    private fun updateToolbar(viewType: AccountViewType) {
        binding.title.text = localizer.getString(titleKey(viewType))
        binding.toolbar.setNavigationIcon(navigationIcon(viewType))
        // The listener captures this viewType, so a tap reports the screen the toolbar was last
        // set up for.
        binding.toolbar.setNavigationOnClickListener { navigationSubject.onNext(viewType) }
    }

    /**
     * The toolbar is set here directly rather than through render, so it shows the account title
     * and back icon once the back navigation has run.
     */
    override fun showYourAccount() {
        navigateBack()
        updateToolbar(AccountViewType.YOUR_ACCOUNT)
    }

    private fun titleKey(viewType: AccountViewType): String {
        // This when is exhaustive, so a new AccountViewType needs a title key here and a fragment
        // in fragmentFor before the code will compile.
        return when (viewType) {
            AccountViewType.MENU -> "account_landing.title"
            AccountViewType.YOUR_ACCOUNT -> "account.title"
            AccountViewType.YOUR_PUMPS -> "your_pumps.title"
            AccountViewType.YOUR_DEVICE -> "device_info.title"
        }
    }

    private fun navigationIcon(viewType: AccountViewType): Int {
        // The menu shows a help icon, and every detail screen shows a back arrow.
        return if (viewType.isMenu()) R.drawable.ic_help_24dp else R.drawable.ic_back_24dp
    }

    private fun fragmentFor(viewState: AccountViewState): Fragment {
        return when (viewState.viewType) {
            AccountViewType.MENU -> {
                // Screen tracking happens inside the fragment factory, so it is tied to building a
                // new fragment rather than to each render call.
                trackScreen(AccountAnalytics.ACCOUNT_LANDING)
                AccountLandingFragment.newInstance()
            }

            AccountViewType.YOUR_ACCOUNT -> {
                trackScreen(AccountAnalytics.ACCOUNT_YOUR_ACCOUNT)
                YourAccountFragment.newInstance()
            }

            AccountViewType.YOUR_PUMPS -> {
                trackScreen("YourPumps")
                PumpsFragment.newInstance()
            }

            AccountViewType.YOUR_DEVICE -> {
                trackScreen(AccountAnalytics.ACCOUNT_DEVICE)
                DeviceInfoFragment.newInstance()
            }
        }
    }
}
