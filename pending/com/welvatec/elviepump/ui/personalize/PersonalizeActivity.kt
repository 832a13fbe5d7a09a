/*
 * Shows the personalize screen for one pump, named and indexed by intent extras, as an MVP
 * activity whose presenter is injected through PersonalizeModule. Slider, switch and save-button
 * events go to the presenter as Rx streams. A save maps the bound form into a UserConfiguration
 * for this pump after logging analytics. render binds the state and shows any message in a
 * snackbar queue, logging success or failure for the two preset-update keys.
 */
package com.welvatec.elviepump.ui.personalize

import android.os.Bundle
import com.welvatec.elviepump.PumpApplication
import com.welvatec.elviepump.R
import com.welvatec.elviepump.databinding.ActivityPersonalizeBinding
import com.welvatec.elviepump.util.SnackbarHelper
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable
import javax.inject.Inject
import mvp.MvpActivity
import snackbar.SnackbarQueue
import personalize.PersonalizePresenter
import personalize.PersonalizeView
import personalize.PersonalizeViewState
import personalize.UserConfiguration
import personalize.analyticsParams
import personalize.bindPreset
import personalize.bindViewState
import personalize.userConfiguration
import di.PersonalizeModule
import app.extensions.inflater

class PersonalizeActivity : MvpActivity<PersonalizeViewState, PersonalizeView, PersonalizePresenter>(), PersonalizeView {

    @Inject lateinit var blindHelper: SnackbarHelper

    private lateinit var binding: ActivityPersonalizeBinding

    /**
     * The name is read lazily from the intent, so it is null if the extra is missing, and the
     * toolbar title is then set to null.
     */
    private val pumpDetailsName: String? by lazy {
        intent.getStringExtra("pump_details_name")
    }

    /**
     * When the extra is absent, the index falls back to 0, which is the first pump.
     */
    private val pumpIndex: Int by lazy {
        intent.getIntExtra("pump_details_index", 0)
    }

    private val snackbarQueue = SnackbarQueue()

    @Inject lateinit var personalizePresenter: PersonalizePresenter

    override fun getPresenter(): PersonalizePresenter {
        return personalizePresenter
    }

    override fun injectDependencies() {
        PumpApplication.appComponent.plus(PersonalizeModule(this)).inject(this)
    }

    override fun screenName(): String {
        return "personalize_home"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPersonalizeBinding.inflate(inflater())
        setContentView(binding.root)
        setupToolbar()
    }

    private fun setupToolbar() {
        binding.title.text = pumpDetailsName
        binding.toolbar.setNavigationIcon(R.drawable.ic_back_24dp)
        setSupportActionBar(binding.toolbar)
        // The system up arrow is switched off, and the custom navigation icon with its own
        // listener provides back navigation instead.
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    override fun provideCurrentPumpIndex(): Observable<Int?> {
        // fromCallable reads the lazy index only when subscribed, and emits it once before
        // completing.
        return Observable.fromCallable { pumpIndex }
    }

    override fun saveClicks(): Observable<UserConfiguration?> {
        // For each click, the analytics event is logged first, then the current form contents are
        // read into a configuration for pumpIndex.
        return RxView.clicks(binding.button)
            .doOnNext {
                analytics.logEventWithParams(
                    "save_personalize_settings",
                    binding.analyticsParams()
                )
            }
            .map { binding.userConfiguration(pumpIndex) }
    }

    override fun render(viewState: PersonalizeViewState) {
        binding.bindViewState(viewState)
        // Every message is shown. Only the two preset-update keys also log an analytics result.
        viewState.message?.let { message ->
            blindHelper.show(binding.container, snackbarQueue, message)
            when (message) {
                "personalize.preset_update_success" -> analytics.logEvent("successful_save_personalize")
                "personalize.preset_update_failed" -> analytics.logEvent("fail_save_personalize")
                else -> {}
            }
        }
    }

    override fun primaryValueChanges(): Observable<Int?> {
        return binding.sliderPrimary.valueChanges()
    }

    override fun secondaryValueChanges(): Observable<Int?> {
        return binding.sliderSecondary.valueChanges()
    }

    override fun updateViews() {
        binding.bindPreset(currentPreset)
    }

    override fun switchChanges(): Observable<Boolean?> {
        return binding.switchView.checkedChanges()
    }

    override fun getView(): PersonalizeView {
        return this
    }
}
