/*
 * Declares the injection entry points for the account screens: one method per fragment type, each
 * taking the instance to fill, plus one for AccountActivity that also returns the activity it was
 * given. The nested Factory builds an AccountInjector through an invoke operator, so a factory is
 * called like a function.
 */
package app.account.injection

import com.welvatec.elviepump.feature.account.activity.AccountActivity
import com.welvatec.elviepump.feature.account.ui.personalizationsandpreferences.PersonalizationAndPreferencesFragment
import com.welvatec.elviepump.feature.account.ui.personalizeyourpump.PersonalizeYourPumpFragment
import com.welvatec.elviepump.feature.account.ui.profile.UserProfileSettingsFragment
import com.welvatec.elviepump.feature.account.ui.dradavio.DradaVioFragment
import com.welvatec.elviepump.feature.account.ui.pumppersonalize.PersonalizePumpFragment
import com.welvatec.elviepump.feature.account.ui.youraccount.YourAccountFragment
import com.welvatec.elviepump.feature.account.ui.yourdevice.YourDeviceFragment

interface AccountInjector {
    fun injectPersonalizationAndPreferences(target: PersonalizationAndPreferencesFragment)

    fun injectYourAccount(target: YourAccountFragment)

    fun injectYourDevice(target: YourDeviceFragment)

    fun injectPersonalizePump(target: PersonalizePumpFragment)

    fun injectDradaVio(target: DradaVioFragment)

    fun injectUserProfileSettings(target: UserProfileSettingsFragment)

    fun injectPersonalizeYourPump(target: PersonalizeYourPumpFragment)

    /**
     * Unlike the fragment methods, which return Unit, this one returns an AccountActivity.
     */
    fun injectAccountActivity(target: AccountActivity): AccountActivity

    interface Factory {
        /**
         * As an operator, invoke lets callers write factory() to get an injector.
         */
        operator fun invoke(): AccountInjector
    }
}
