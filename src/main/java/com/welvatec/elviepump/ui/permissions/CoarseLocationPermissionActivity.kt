/*
 * Shows an explanation screen for the location permission and reports the outcome to its caller as
 * the activity result. The presenter consumes quit clicks, permission results and continue clicks,
 * which are mapped to the stored permission flag. It renders back whether to request the
 * permission or to finish. onCreate must run before any render, because it creates the permission
 * handler from the request code in the launching intent.
 */
package com.welvatec.elviepump.ui.permissions

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import coarselocation.CoarseLocationPresenter
import coarselocation.CoarseLocationView
import coarselocation.PumpInfoSetProvider
import com.jakewharton.rxbinding2.view.RxView
import com.welvatec.elviepump.PumpApplication
import app.ui.binding.MainDrawerBinding
import app.di.CoarseLocationModule
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import mvp.BaseMvpActivity
import app.permission.PermissionHandler
import app.settings.PumpPreferences
import app.menu.MenuTab

class CoarseLocationPermissionActivity: BaseMvpActivity<CoarseLocationView, CoarseLocationPresenter>(),
    CoarseLocationView {

    @Inject
    lateinit var presenter: CoarseLocationPresenter

    @Inject
    lateinit var preferences: PumpPreferences

    private lateinit var permission: PermissionHandler

    private val permissionResultSubject = PublishSubject.create<Unit>()

    private val binding by lazy {
        MainDrawerBinding.inflate(layoutInflater)
    }

    /**
     * The launching intent must carry extras. If the key is missing, the code falls back to 2000.
     */
    private val requestCode: Int
        get() = intent.extras!!.getInt(EXTRA_PERMISSION_CODE, DEFAULT_REQUEST_CODE)

    private val isPermissionGranted: Boolean
        get() = permission.isGranted()

    override fun getContainerViewId(): String {
        return "Permission.CoarseLocation"
    }

    override fun onBeforeStart() {
        // Reuses the drawer layout's views: versionText shows the title, actionButton is Quit and
        // logoutButton is Continue.
        with(binding) {
            versionText.text = localizedStrings.localize("connection.step_permissions_title")
            actionButton.text = localizedStrings.localize("connection.button_quit")
            subtitle.text = localizedStrings.localize("connection.step_permissions_subtitle")
            headerTitle.text = localizedStrings.localize("connection.step_permissions_content")
            logoutButton.text = localizedStrings.localize("connection.button_continue")
        }
    }

    override fun injectDependencies() {
        PumpApplication.applicationComponent.createSessionComponent(CoarseLocationModule(this)).injectCoarseLocation(this)
    }

    override val screenType: MenuTab
        get() = MenuTab.NONE

    override fun renderViewState(viewState: PumpInfoSetProvider) {
        // Both flags can be set in one state. The request is then issued before the screen
        // finishes.
        if (viewState.shouldRequestPermission) permission.requestPermission()
        if (viewState.shouldFinish) finishWithResult()
    }

    override fun observeButtonClicks(): Observable<Any> {
        return RxView.clicks(binding.actionButton)
    }

    override fun createPresenter(): CoarseLocationPresenter {
        return presenter
    }

    override fun getPermissionResults(): Observable<Unit> {
        return permissionResultSubject
    }

    override fun observeGranted(): Observable<Boolean> {
        // Each Continue tap emits the stored preference flag, not the live permission state.
        return RxView.clicks(binding.logoutButton).map({ _ -> preferences.hasFineLocationPermission() })
    }

    private fun finishWithResult() {
        // The result follows the live grant check, so quitting without granting returns
        // RESULT_CANCELED.
        if (isPermissionGranted) setResult(Activity.RESULT_OK) else setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any returning activity, whatever its request code, ends this screen with the current
        // grant status.
        finishWithResult()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        permission = permissionFactory.createHandler(this, requestCode)

        setupToolbar()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permission.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The preference flag is set whatever grantResults hold, and the presenter is notified
        // only afterwards, so a later Continue tap reads it as set.
        preferences.setFineLocationPermission()
        permissionResultSubject.onNext(Unit)
    }

    companion object {

        private const val EXTRA_PERMISSION_CODE = "permission_code"

        private const val DEFAULT_REQUEST_CODE = 2000
    }

}
