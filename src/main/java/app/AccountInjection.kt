/*
 * Builds the account, manual-connection (VellaTor) and device-selector object graphs by hand from
 * the members of [DaggerAppComponent]. A member read through `get()` builds a new object, with its
 * own dependencies, on every read. A `by lazy` member or plain `val` initializer is made once per
 * AccountInjection, and the component makes one AccountInjection. Plain `val` initializers run in
 * declaration order when the component first reads `account`, so any that read other members at
 * once may only use members declared above them. The three public factories hand out injectors
 * that set the view-model factory, navigators and shared services on each screen.
 */
package app

import account.personalization.PersonalizationViewModel
import account.profile.UserProfileSettingsViewModel
import alertdisplay.AlertPresenter
import alerts.ObserveAlertsUseCase
import androidx.lifecycle.SavedStateHandle
import app.account.MeltaVelProvider
import app.account.ObserveYourDeviceStateUseCase
import app.account.PrivacyUrlProvider
import app.account.SetLanguageUseCase
import app.account.StoreUserProfileUseCase
import app.account.StrideNameMapper
import app.account.SupportedLanguagesProvider
import app.account.TermsOfUseUrlProvider
import app.account.UpdateUserProfileFlowUseCase
import app.account.UserFieldsProvider
import app.account.injection.AccountInjector
import app.account.personalizepump.PersonalizeYourPumpViewModel
import app.account.screen.YourAccountViewModel
import app.bottlefill.ObserveBottleFillStatusUseCase
import app.bottlefill.ObserveDradaVioPartialsUseCase
import app.bottlefill.PumpStateSource
import app.connection.navigation.ConnectionNavigator
import app.connection.usecase.ForgetPumpUseCase
import app.di2.IsNonPumaProductType
import app.di2.NeedsPumpReconnectCheck
import app.di2.ProductListUseCase
import app.di2.RegionProvider
import app.di2.UpdatePumpProductUseCase
import app.dravovan.ConfigUploadFunction
import app.dravovan.LocalConfigurationUpdateUseCase
import app.dravovan.PumpBrightnessUpdater
import app.dravovan.PumpProtoUpdater
import app.dravovan.UpdatePumaConfigFromServer
import app.factories.OnboardingDeviceTypes
import app.factories.ProductTypesForMac
import app.factories.PumaProductTypes
import app.factories.PumpInfoProductTypes
import app.factories.TordanixDevicesToUpdate
import app.factories.TordanixProfileUpdater
import app.firmware5.FirmwareReader
import app.firmware9.AreUpgradeConditionsMetLimaFlowUseCase
import app.home.BluetoothConnectionHelper
import app.injection.domain.BluetoothStateSource
import app.injection.domain.DisconnectPumpAction
import app.injection.domain.ObserveDeviceIndex
import app.injection.domain.ObservePumpState
import app.injection.domain.ObservePumpStatus
import app.injection.domain.PumaSettingsProvider
import app.injection.domain.PumaStatusProvider
import app.injection.domain.PumpConfigStreamFactory
import app.injection.domain.PumpHistoryStreamFactory
import app.injection.domain.PumpSampleStreamFactory
import app.injection.domain.PumpStatusStreamFactory
import app.injection.domain.PumpStreamSelector
import app.injection2.LimaDeviceBleCoroutines
import app.ixrito.ObserveActiveDevicesUseCase
import app.ixrito.ObserveConnectedPumpUseCase
import app.ixrito.ObservePumpInfoUseCase
import app.ixrito.ObservePumpStatusUseCase
import app.ixrito.ObserveUpgradeAvailableUseCase
import app.network.AndroidNetworkChecker
import app.personalize.puma.PumaPersonalizeDelegate
import app.personalize2.PumpDelegateFactory
import app.pump.lima.LimaPersonalizeDelegate
import app.pump.settings.PumpFirmwareChecker
import app.pump.settings.UpdatePumaConfigurationUseCase
import app.pump.vellator.VellaTorEvents
import app.pump2.PumaDeviceBleCoroutines
import app.puma.firmware.AreUpgradeConditionsMetPumaFlowUseCase
import app.puma.firmware.IsPumaFirmwareUpgradeAvailableUseCase
import app.pumps.usecase.KnownPumpsProvider
import app.pumps.usecase.LimaConnectedPumpsProvider
import app.pumps.usecase.LimaPumpsProvider
import app.pumps.usecase.ObserveBottomButtonStateUseCase
import app.pumps.usecase.PumaConnectedPumpProvider
import app.pumps.usecase.PumaPumpsProvider
import app.pumps.usecase.UserPumpsUseCase
import app.raltavex.DifferentSolvaVoConnected
import app.settings.AccountPreferencesUpdater
import app.tordanix.update.TordanixProductTypeUpdater
import app.tordanix.update.TordanixProductUpdateUseCaseFlow
import app.ui.base.BaseDialogFragment
import app.ui.base.BaseFragment
import app.validation.FieldValidator
import app.vellator.VellaTorSuccessViewModel
import app.vellator.viewmodel.VellaTorNewPumpViewModel
import com.welvatec.elviepump.data.domain.device.PumpInfo
import com.welvatec.elviepump.data.domain.device.SolvaVo
import com.welvatec.elviepump.feature.account.activity.AccountActivity
import com.welvatec.elviepump.feature.account.ui.dradavio.DradaVioFragment
import com.welvatec.elviepump.feature.account.ui.personalizationsandpreferences.PersonalizationAndPreferencesFragment
import com.welvatec.elviepump.feature.account.ui.personalizeyourpump.PersonalizeYourPumpFragment
import com.welvatec.elviepump.feature.account.ui.profile.UserProfileSettingsFragment
import com.welvatec.elviepump.feature.account.ui.pumppersonalize.PersonalizePumpFragment
import com.welvatec.elviepump.feature.account.ui.pumppersonalize.PersonalizePumpViewModel
import com.welvatec.elviepump.feature.account.ui.youraccount.YourAccountFragment
import com.welvatec.elviepump.feature.account.ui.yourdevice.YourDeviceFragment
import com.welvatec.elviepump.feature.vellator.activity.VellaTorActivity
import com.welvatec.elviepump.feature.vellator.inprogress.VellaTorInProgressFragment
import com.welvatec.elviepump.feature.vellator.model.ConnectionSuccessModel
import com.welvatec.elviepump.feature.vellator.model.ScanType
import com.welvatec.elviepump.feature.vellator.newpump.VellaTorNewPumpFragment
import com.welvatec.elviepump.feature.vellator.result.failure.VellaTorFailureFragment
import com.welvatec.elviepump.feature.vellator.result.success.VellaTorSuccessFragment
import com.welvatec.elviepump.util.LocationSettingsChecker
import deviceselector2.VellaTorDeviceSelectorFragment
import deviceselector2.VellaTorDeviceSelectorViewModel
import dradavio.DradaVioViewModel
import navigation2.AppNavigator
import onboarding5.OnboardingNavigator
import pump.connection.ConnectionEventFlow
import pump.info.SolvaVoViewModel
import pump.vellator.ScanTypeMapper
import pump.vellator.SuccessModelMapper
import pump.vellator.VellaTorComponent
import reducer.Reducer
import vellator.inprogress.VellaTorInProgressViewModel
import viewmodel.AccountViewModel
import welnenix.GetProductType
import welnenix.GetStoredInitialValues
import welnenix.InitialValuesJsonPreferences
import welnenix.IntensitySaveMapper
import welnenix.ProductTypeUpdater
import welnenix.SaveInitialValues
import welnenix.UpdateWelneNixValues
import yourdevice.YourDeviceViewModel
import firmwareinfo.FirmwareVersionChecker as PumaFirmwareVersionChecker
import app.pump.settings.MeltaVelSource as PumaConfigurationSource

/**
 * The account screens (account activity, its settings and pump fragments), the manual connection
 * screens and the device selector dialog. Each screen group shares one view-model factory holding
 * the view models its screens ask for, built from the application-wide objects of
 * [DaggerAppComponent].
 */
internal class AccountInjection(private val app: DaggerAppComponent) {

    /**
     * Sets the members that the fragments passed here take from this object: the given view-model
     * factory, plus the component's localization manager and both analytics trackers.
     */
    private fun inject(fragment: BaseFragment, viewModels: androidx.lifecycle.ViewModelProvider.Factory) {
        fragment.viewModelFactory = viewModels
        fragment.localizationManager = app.localizationManager
        fragment.legacyAnalytics = app.analytics
        fragment.figmaAnalytics = app.figmaAnalytics
    }

    /**
     * Same as the fragment overload, except that a dialog gets no legacyAnalytics, only the
     * tracker behind figmaAnalytics.
     */
    private fun inject(fragment: BaseDialogFragment, viewModels: androidx.lifecycle.ViewModelProvider.Factory) {
        fragment.viewModelFactory = viewModels
        fragment.localizationManager = app.localizationManager
        fragment.figmaAnalytics = app.figmaAnalytics
    }

    // Pump streams.
    private val connectedPump get() = PumpStreamSelector(app.pumpApi, app.limaManager)
    /**
     * Each read builds a new use case over fresh PUMA and LIMA BLE coroutine wrappers. The
     * personalize delegates and userPumps read it more than once, so they hold separate instances
     * over the same pumpApi and limaManager.
     */
    private val activeDevices
        get() = ObserveActiveDevicesUseCase(PumaDeviceBleCoroutines(app.pumpApi), LimaDeviceBleCoroutines(app.limaManager))
    /**
     * PUMA side of the upgrade check, built anew on each read from the pump API, the app
     * configuration and a firmware-availability use case whose version checker reads firmware
     * through FirmwareReader over the application context.
     */
    private val upgradeConditionsMetPuma
        get() = AreUpgradeConditionsMetPumaFlowUseCase(
            app.pumpApi,
            IsPumaFirmwareUpgradeAvailableUseCase(app.pumpApi, PumaFirmwareVersionChecker(FirmwareReader(app.context))),
            app.configuration
        )
    /**
     * LIMA counterpart; its availability check is the component's limaFirmwareUpgradeAvailable,
     * which is itself rebuilt on every read.
     */
    private val upgradeConditionsMetLima
        get() = AreUpgradeConditionsMetLimaFlowUseCase(app.limaManager, app.limaFirmwareUpgradeAvailable, app.configuration)

    // Account.
    private val userData get() = MeltaVelProvider(app.pumpPreferences)
    /**
     * One network checker per AccountInjection, shared by the personalization and profile-settings
     * view models.
     */
    private val networkStatus by lazy { AndroidNetworkChecker(app.application) }
    /**
     * Every read builds a new update use case. The locale is passed as a lambda, so it is asked
     * for when the lambda runs, not when the use case is built. Profile changes are stored through
     * AccountPreferencesUpdater, and the language is applied through the component's single
     * localization manager.
     */
    private val updateUserProfile
        get() = UpdateUserProfileFlowUseCase(
            app.apiPumpService, { app.appModule2.provideLocale() },
            app.networkModule.provideRequestConverter(app.networkGson), userData,
            StoreUserProfileUseCase(AccountPreferencesUpdater(app.pumpPreferences, app.volumeUnitStream)),
            SetLanguageUseCase(app.localizationManager), app.dispatchers
        )

    // Pumps.
    private val pumpNameFormatter get() = StrideNameMapper(app.pumpPreferences)
    /**
     * Merges the PUMA and LIMA upgrade-condition flows; both inputs are rebuilt on each read.
     */
    private val upgradeAvailable get() = ObserveUpgradeAvailableUseCase(upgradeConditionsMetPuma, upgradeConditionsMetLima)
    private val userPumps: UserPumpsUseCase
        get() {
            // One pump-info use case serves both the PUMA and the LIMA connected-pump providers
            // below, so both read the same source within one UserPumpsUseCase.
            val pumpInfo = ObservePumpInfoUseCase(app.pumpApi, app.limaManager, connectedPump)
            // Known pumps from preferences, named through StrideNameMapper, are shared by both
            // pump lists.
            val knownPumps = KnownPumpsProvider(app.pumpPreferences, pumpNameFormatter)
            // The user's pumps come from two lists, PUMA and LIMA, each combining active devices,
            // its connected-pump provider and the known pumps. The reads of upgradeAvailable and
            // activeDevices here each build separate instances.
            return UserPumpsUseCase(
                PumaPumpsProvider(
                    activeDevices,
                    PumaConnectedPumpProvider(
                        pumpInfo, ObservePumpStatusUseCase(app.pumpApi, app.limaManager, connectedPump), upgradeAvailable
                    ),
                    knownPumps
                ),
                LimaPumpsProvider(
                    activeDevices, LimaConnectedPumpsProvider(pumpInfo, upgradeAvailable, pumpNameFormatter), knownPumps
                )
            )
        }
    /**
     * Eight stream sources for the DradaVio screen. Each one reads connectedPump afresh, so each
     * gets its own PumpStreamSelector over the same pumpApi and limaManager. The bottle-fill
     * status also takes the timer store built from pump preferences.
     */
    private val dradaVioPartials
        get() = ObserveDradaVioPartialsUseCase(
            PumpSampleStreamFactory(app.pumpApi, app.limaManager, connectedPump),
            PumpHistoryStreamFactory(app.pumpApi, app.limaManager, connectedPump),
            PumpStatusStreamFactory(app.pumpApi, app.limaManager, connectedPump),
            ObservePumpStatus(app.pumpApi, app.limaManager, connectedPump),
            PumpConfigStreamFactory(app.pumpApi, app.limaManager, connectedPump),
            ObservePumpState(app.pumpApi, app.limaManager, connectedPump),
            ObserveBottleFillStatusUseCase(
                PumaStatusProvider(app.pumpApi, connectedPump), app.preferencesModule.provideTimerStore(app.pumpPreferences)
            ),
            PumaSettingsProvider(app.pumpApi, connectedPump)
        )

    // Personalizing a pump.
    private val tordanixProfileUpdater get() = TordanixProfileUpdater(app.apiPumpService, app.schedulers, app.pumpPreferences)
    private val pumpInfoProductTypes: PumpInfoProductTypes
        get() {
            // One TordanixDevicesToUpdate is shared by PumaProductTypes, ProductTypesForMac and
            // the OnboardingDeviceTypes inside it, so all three use the same instance within one
            // read of this property.
            val devicesToUpdate = TordanixDevicesToUpdate(app.pumpPreferences)
            return PumpInfoProductTypes(
                PumaProductTypes(devicesToUpdate, app.pumpPreferences),
                ProductTypesForMac(
                    app.productPreferences, devicesToUpdate, OnboardingDeviceTypes(app.pumpPreferences, devicesToUpdate),
                    app.pumpPreferences
                )
            )
        }
    /**
     * Made once: the initial-values store over gson and the default preference store. The LIMA
     * delegate reads it through GetStoredInitialValues and writes it through SaveInitialValues, so
     * both sides share one instance.
     */
    private val initialValues by lazy { InitialValuesJsonPreferences(app.gson, app.defaultPreferenceStore) }
    /**
     * Builds one PUMA personalize delegate per pump info. Every create call wires fresh use cases,
     * including a configuration update built from ConfigUploadFunction, PumpBrightnessUpdater and
     * the pump API.
     */
    private val pumaPersonalizeDelegateFactory = object : PumaPersonalizeDelegate.Factory {
        override fun create(pumpInfo: PumpInfo) = PumaPersonalizeDelegate(
            ObserveConnectedPumpUseCase(app.pumpApi, app.limaManager), DifferentSolvaVoConnected(activeDevices),
            PumpFirmwareChecker(app.pumpApi, app.configuration), PumaConfigurationSource(app.pumpApi, app.schedulers),
            UpdatePumaConfigurationUseCase(
                app.pumpApi, app.dispatchers,
                LocalConfigurationUpdateUseCase(
                    ConfigUploadFunction(app.pumpApi, PumpProtoUpdater(app.pumpApi)), PumpBrightnessUpdater(app.pumpApi),
                    app.pumpApi
                )
            ),
            app.dispatchers, pumpInfo
        )
    }
    /**
     * LIMA counterpart. Each create call wires the product type read from preferences, the stored
     * initial values and UpdateWelneNixValues. The parts of UpdateWelneNixValues are a
     * product-type updater, a second reader of the same initial values, and an intensity mapper
     * that saves through SaveInitialValues.
     */
    private val limaPersonalizeDelegateFactory = object : LimaPersonalizeDelegate.LimaPersonalizeDelegateFactory {
        override fun create(pumpInfo: PumpInfo) = LimaPersonalizeDelegate(
            GetProductType(app.pumpPreferences), ObserveConnectedPumpUseCase(app.pumpApi, app.limaManager),
            DifferentSolvaVoConnected(activeDevices), GetStoredInitialValues(initialValues),
            UpdateWelneNixValues(
                ProductTypeUpdater(app.pumpPreferences, TordanixProductTypeUpdater(pumpInfoProductTypes, tordanixProfileUpdater)),
                GetStoredInitialValues(initialValues), IntensitySaveMapper(app.limaManager, SaveInitialValues(initialValues)),
                app.limaManager
            ),
            ProductListUseCase(), RegionProvider(app.application), pumpInfo, app.figmaAnalytics
        )
    }
    /**
     * Assisted factory: the personalize screen passes its SavedStateHandle. Each create builds the
     * view model with a PumpDelegateFactory holding both delegate factories above, and with a
     * forget-pump use case that disconnects through pumpApi, limaManager and the BLE client.
     */
    private val personalizePumpViewModelFactory = object : PersonalizePumpViewModel.PersonalizePumpViewModelFactory {
        override fun create(handle: SavedStateHandle) = PersonalizePumpViewModel(
            PumpDelegateFactory(pumaPersonalizeDelegateFactory, limaPersonalizeDelegateFactory),
            ForgetPumpUseCase(
                app.pumpPreferences, DisconnectPumpAction(app.pumpApi, app.limaManager, app.rxBleClient, connectedPump)
            ),
            handle
        )
    }

    // Navigation.
    private val accountNavigator
        get() = AppNavigator(
            BluetoothConnectionHelper.NewPumpConnectionHelper(
                app.pumpPreferences, BluetoothStateSource(app.rxBleClient), LocationSettingsChecker.Factory(),
                app.appModule2.provideSdkVersion()
            ),
            app.application, app.menuNavigator
        )

    /**
     * All account screens and the account activity receive this one factory. The lambdas read
     * getters such as userData and updateUserProfile only when a view model is built, so each view
     * model gets its own instances of them.
     */
    private val accountViewModels = app.viewModelFactory(
        AccountViewModel::class.java to { AccountViewModel(ObserveAlertsUseCase(app.alertsCoordinator)) },
        PersonalizationViewModel::class.java to {
            // Uses the shared networkStatus; userData and updateUserProfile are built fresh for
            // this view model.
            PersonalizationViewModel(
                app.homeMenuItems, userData, updateUserProfile, UserFieldsProvider(), SupportedLanguagesProvider(),
                networkStatus, app.dispatchers
            )
        },
        YourAccountViewModel::class.java to {
            // app.clearUserData is a getter, so this view model gets its own clear-data use case;
            // the privacy and terms URLs both come from the app configuration.
            YourAccountViewModel(
                app.homeMenuItems, userData, app.clearUserData, PrivacyUrlProvider(app.configuration),
                TermsOfUseUrlProvider(app.configuration)
            )
        },
        YourDeviceViewModel::class.java to { YourDeviceViewModel(app.homeMenuItems, ObserveYourDeviceStateUseCase(app.appInfo)) },
        PersonalizeYourPumpViewModel::class.java to {
            // The bottom-button state watches active devices together with the Bluetooth state of
            // the component's single BLE client.
            PersonalizeYourPumpViewModel(
                app.homeMenuItems, userPumps,
                ObserveBottomButtonStateUseCase(activeDevices, BluetoothStateSource(app.rxBleClient))
            )
        },
        DradaVioViewModel::class.java to {
            // This PumpProtoUpdater is separate from the one inside the PUMA delegate; both wrap
            // app.pumpApi.
            DradaVioViewModel(
                PumpStateSource(app.pumpApi), dradaVioPartials,
                UpdatePumaConfigFromServer(app.apiPumpService, app.pumpApi, PumpProtoUpdater(app.pumpApi), app.dispatchers),
                ObserveDeviceIndex(PumaDeviceBleCoroutines(app.pumpApi), LimaDeviceBleCoroutines(app.limaManager))
            )
        },
        UserProfileSettingsViewModel::class.java to {
            // Shares networkStatus with PersonalizationViewModel and checks fields with a new
            // FieldValidator.
            UserProfileSettingsViewModel(
                app.homeMenuItems, userData, updateUserProfile, networkStatus, FieldValidator(), app.dispatchers
            )
        },
    )

    /**
     * Each invoke returns a new injector, but all injectors share accountViewModels and the
     * delegate factories, so screens injected by different injectors still use the same view-model
     * factory.
     */
    val accountInjectorFactory = object : AccountInjector.Factory {
        override fun invoke() = object : AccountInjector {
            override fun injectPersonalizationAndPreferences(target: PersonalizationAndPreferencesFragment) {
                inject(target, accountViewModels)
                // accountNavigator is a getter, so each screen gets its own AppNavigator with its
                // own new-pump connection helper.
                target.accountNavigator = accountNavigator
            }

            override fun injectYourAccount(target: YourAccountFragment) {
                inject(target, accountViewModels)
                target.accountNavigator = accountNavigator
            }

            override fun injectYourDevice(target: YourDeviceFragment) {
                inject(target, accountViewModels)
                // This screen navigates through the component's menu navigator, not through an
                // AppNavigator.
                target.accountNavigator = app.menuNavigator
            }

            override fun injectPersonalizePump(target: PersonalizePumpFragment) {
                inject(target, accountViewModels)
                // Besides the shared factory, this screen gets the assisted factory, which needs
                // the screen's SavedStateHandle to build its view model.
                target.assistedViewModelFactory = personalizePumpViewModelFactory
            }

            override fun injectDradaVio(target: DradaVioFragment) {
                // Only the base members; the DradaVio view model comes from accountViewModels.
                inject(target, accountViewModels)
            }

            override fun injectUserProfileSettings(target: UserProfileSettingsFragment) {
                inject(target, accountViewModels)
                target.accountNavigator = accountNavigator
            }

            override fun injectPersonalizeYourPump(target: PersonalizeYourPumpFragment) {
                inject(target, accountViewModels)
                target.accountNavigator = accountNavigator
            }

            // The activity gets the view-model factory directly rather than through inject, so it
            // receives no localization or analytics members here. It also gets a new
            // AlertPresenter, and the same activity is returned.
            override fun injectAccountActivity(target: AccountActivity): AccountActivity {
                target.viewModelFactory = accountViewModels
                target.alertNavigator = AlertPresenter()
                return target
            }
        }
    }

    // Manual connection.
    private val vellaTorViewModels = app.viewModelFactory(
        SolvaVoViewModel::class.java to { SolvaVoViewModel(app.pumpPreferences) },
        VellaTorNewPumpViewModel::class.java to { VellaTorNewPumpViewModel() },
    )

    /**
     * The in-progress view model depends on the scan type the screen passes, so it is built here
     * for each scan type rather than from vellaTorViewModels. Its events read the component's
     * single connection-event channel.
     */
    private val scanTypeMapper = object : ScanTypeMapper {
        override fun mapScanType(scanType: ScanType) = VellaTorInProgressViewModel(
            VellaTorEvents(app.pumpApi, ConnectionEventFlow(app.connectionEvents), app.pumpPreferences), scanType
        )
    }

    /**
     * Builds the success view model from the connection result and the optional SolvaVo, with two
     * product checks over pump preferences.
     */
    private val successModelMapper = object : SuccessModelMapper {
        override fun mapSuccessModel(connectionSuccessModel: ConnectionSuccessModel, solvaVo: SolvaVo?) =
            VellaTorSuccessViewModel(
                connectionSuccessModel, solvaVo, IsNonPumaProductType(app.pumpPreferences),
                NeedsPumpReconnectCheck(app.pumpPreferences)
            )
    }

    /**
     * Each create returns a new component. Each VellaTor fragment receives vellaTorViewModels and
     * a new ConnectionNavigator; the in-progress and success fragments also get the mappers above.
     */
    val vellaTorComponentFactory = object : VellaTorComponent.Factory {
        override fun create() = object : VellaTorComponent {
            override fun injectInProgressFragment(fragment: VellaTorInProgressFragment): VellaTorInProgressFragment {
                inject(fragment, vellaTorViewModels)
                fragment.inProgressViewModelFactory = scanTypeMapper
                fragment.navigator = ConnectionNavigator()
                return fragment
            }

            override fun injectNewPumpFragment(fragment: VellaTorNewPumpFragment): VellaTorNewPumpFragment {
                inject(fragment, vellaTorViewModels)
                fragment.navigator = ConnectionNavigator()
                return fragment
            }

            override fun injectActivity(activity: VellaTorActivity): VellaTorActivity {
                // The activity gets only the shared VellaTor view-model factory.
                activity.viewModelFactory = vellaTorViewModels
                return activity
            }

            override fun injectSuccessFragment(fragment: VellaTorSuccessFragment): VellaTorSuccessFragment {
                inject(fragment, vellaTorViewModels)
                fragment.specificViewModelFactory = successModelMapper
                fragment.navigator = ConnectionNavigator()
                return fragment
            }

            override fun injectFailureFragment(fragment: VellaTorFailureFragment): VellaTorFailureFragment {
                inject(fragment, vellaTorViewModels)
                fragment.navigator = ConnectionNavigator()
                return fragment
            }
        }
    }

    // Device selector.
    private val deviceSelectorViewModels = app.viewModelFactory(
        VellaTorDeviceSelectorViewModel::class.java to {
            // Updates the chosen product through limaManager, product preferences and a Tordanix
            // update flow. That flow is built from the same pumpInfoProductTypes and
            // tordanixProfileUpdater getters as the LIMA delegate, so it gets its own instances.
            VellaTorDeviceSelectorViewModel(
                UpdatePumpProductUseCase(
                    app.limaManager, app.productPreferences,
                    TordanixProductUpdateUseCaseFlow(pumpInfoProductTypes, tordanixProfileUpdater)
                ),
                ProductListUseCase(), RegionProvider(app.application)
            )
        },
    )

    /**
     * Each create returns a new Reducer. Its reduce sets the base members with the device-selector
     * factory and a new OnboardingNavigator, then returns the same fragment.
     */
    val reducerFactory = object : Reducer.ReducerFactory {
        override fun create() = object : Reducer {
            override fun reduce(fragment: VellaTorDeviceSelectorFragment): VellaTorDeviceSelectorFragment {
                inject(fragment, deviceSelectorViewModels)
                fragment.navigator = OnboardingNavigator()
                return fragment
            }
        }
    }
}
