/*
 * Builds the injectors for the splash, sign-in, sign-up, password-reset, congratulation and
 * location-permission activities. Each public method takes the module its activity supplies and
 * returns a new injector. That injector sets the base members through one of the two inject
 * overloads, then a presenter or view model built from the module and the component's shared
 * services. The two login builders assemble the same LoginUseCase shape from two different module
 * types.
 */
package app

import account.LoginUseCase
import app.account.PrivacyUrlProvider
import app.account.TermsOfUseUrlProvider
import app.di.CloudServiceModule
import app.di.CoarseLocationModule
import app.di.ContextNavigatorModule
import app.di.SettingsNavigatorModule
import app.di.SplashModule
import app.di.UserModule
import app.inject.signin.SignInInteractor
import app.inject.signin.SignInPresenter
import coarselocation.CoarseLocationPresenter
import com.welvatec.elviepump.ui.authentication.congratulation.CongratulationActivity
import com.welvatec.elviepump.ui.authentication.resetpassword.ResetPasswordActivity
import com.welvatec.elviepump.ui.authentication.signin.SignInActivity
import com.welvatec.elviepump.ui.authentication.signup.SignUpActivity
import com.welvatec.elviepump.ui.permissions.CoarseLocationPermissionActivity
import com.welvatec.elviepump.ui.splash.SplashActivity
import com.welvatec.elviepump.util.ErrorMessageHelper
import onboarding.OnboardingInteractor
import onboarding.OnboardingPresenter
import preferences.AccountStore
import resetpassword.ResetPasswordInteractor
import resetpassword.ResetPasswordPresenter
import signup.SignUpRepository
import signup.SignUpViewModel
import ui.finish.FinishPresenter

/**
 * The start and account screens' injectors: splash, sign in, sign up, reset password, account
 * created, and the location-permission explainer. Each is built from the module its activity
 * passes and the application-wide objects of [DaggerAppComponent].
 */
internal class AuthInjection(private val app: DaggerAppComponent) {

    /**
     * Sets the localization manager and both analytics trackers on activities built on
     * presentation.BaseActivity.
     */
    private fun inject(activity: presentation.BaseActivity<*, *>) {
        activity.localizationManager = app.localizationManager
        activity.analytics = app.analytics
        activity.figmaAnalytics = app.figmaAnalytics
    }

    /**
     * Sets the same three members on activities built on ui.screen.BaseMvpActivity; which overload
     * runs depends on the activity's base class.
     */
    private fun inject(activity: ui.screen.BaseMvpActivity<*, *, *>) {
        activity.localizationManager = app.localizationManager
        activity.analytics = app.analytics
        activity.figmaAnalytics = app.figmaAnalytics
    }

    fun splashInjector(module: SplashModule) = object : SplashInjector {
        override fun injectSplash(activity: SplashActivity): SplashActivity {
            inject(activity)
            // The splash presenter's interactor reads the user store and pump preferences. The
            // presenter navigates through the module's splash navigator and also receives the
            // connection-service starter and the shared alerts coordinator.
            activity.splashPresenter = OnboardingPresenter(
                OnboardingInteractor(
                    app.pumpApi, app.preferencesModule.provideUserStore(app.pumpPreferences), app.pumpPreferences
                ),
                module.provideSplashNavigator(), app.connectionServiceStarter, app.alertsCoordinator
            )
            return activity
        }
    }

    /** Signs in through UserModule's account objects (SignInActivity and the sign-up's own login). */
    private fun login(module: UserModule) = LoginUseCase(
        module.provideAuthRepository(app.authPumpService, app.pumpPreferences), app.apiPumpService,
        module.provideUserProfileResponseConverter(),
        module.provideDataSource(AccountStore(app.pumpPreferences, app.volumeUnitStream)),
        app.databaseModule.providePumpStateStore(app.database), app.localizationManager, module.provideClock(),
        module.provideTimeZoneProvider(module.provideTimeZoneUtil()),
        module.provideUserProfileRepository(app.apiPumpService, module.provideUserProfileRequestConverter()),
        module.provideSettingsRepository(app.pumpPreferences), app.figmaAnalytics
    )

    /**
     * Sign-up's login: the same arguments as the UserModule version, each taken from the matching
     * CloudServiceModule provider. Every call builds a new LoginUseCase.
     */
    private fun login(module: CloudServiceModule) = LoginUseCase(
        module.provideAuthRepository(app.authPumpService, app.pumpPreferences), app.apiPumpService,
        module.provideResponseConverter(),
        module.provideSharedPreferencesAdapter(AccountStore(app.pumpPreferences, app.volumeUnitStream)),
        app.databaseModule.providePumpStateStore(app.database), app.localizationManager, module.provideClock(),
        module.provideTimeZoneProvider(module.provideTimeZoneUtil()),
        module.provideRemoteRepository(app.apiPumpService, module.provideRequestConverter()),
        module.provideMeltaVel(app.pumpPreferences), app.figmaAnalytics
    )

    fun signInInjector(module: UserModule) = object : SignInInjector {
        override fun injectSignIn(activity: SignInActivity) {
            inject(activity)
            // The presenter also receives the cloud download scheduler and the session sync
            // trigger, both single instances in the component.
            activity.signInPresenter = SignInPresenter(
                SignInInteractor(app.networkModule.provideListConverter(app.networkGson), login(module)),
                module.provideProfileNavigator(), app.schedulers, app.cloudSessionDownloadSync, app.sessionSyncTrigger
            )
            // Each of these screens gets a new ErrorMessageHelper over the shared localization
            // manager.
            activity.blindHelper = ErrorMessageHelper(app.localizationManager)
        }
    }

    fun signUpInjector(module: CloudServiceModule) = object : SignUpInjector {
        override fun injectSignUp(activity: SignUpActivity) {
            inject(activity)
            // The repository logs in through login(module) with this same module, so each
            // injection builds a new LoginUseCase.
            activity.signUpPresenter = SignUpViewModel(
                SignUpRepository(
                    app.authPumpService, app.apiPumpService, app.networkModule.provideMapConverter(app.networkGson),
                    app.pumpPreferences, login(module)
                ),
                module.provideNavigator(), app.schedulers, TermsOfUseUrlProvider(app.configuration),
                PrivacyUrlProvider(app.configuration)
            )
            activity.blindHelper = ErrorMessageHelper(app.localizationManager)
        }
    }

    fun resetPasswordInjector(module: SettingsNavigatorModule) = object : ResetPasswordInjector {
        override fun injectResetPassword(activity: ResetPasswordActivity) {
            inject(activity)
            // The reset interactor parses responses with its own converter over networkGson.
            activity.resetPasswordPresenter = ResetPasswordPresenter(
                ResetPasswordInteractor(app.authPumpService, app.networkModule.provideResponseConverter(app.networkGson)),
                module.provideNavigator(), app.schedulers
            )
            activity.blindHelper = ErrorMessageHelper(app.localizationManager)
        }
    }

    fun congratulationInjector(module: ContextNavigatorModule) = object : CongratulationInjector {
        override fun injectCongratulation(activity: CongratulationActivity) {
            inject(activity)
            // Only a navigator from the module and the shared schedulers.
            activity.congratulationPresenter = FinishPresenter(module.provideNavigator(), app.schedulers)
        }
    }

    fun coarseLocationInjector(module: CoarseLocationModule) = object : CoarseLocationInjector {
        override fun injectCoarseLocation(activity: CoarseLocationPermissionActivity): CoarseLocationPermissionActivity {
            inject(activity)
            // The presenter takes no arguments, and the activity gets pump preferences directly.
            activity.presenter = CoarseLocationPresenter()
            activity.preferences = app.pumpPreferences
            return activity
        }
    }
}
