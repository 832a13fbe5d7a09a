/*
 * Exposes an AccountInjector through a single read-only property.
 */
package app.account.injection

interface AccountInjectorProvider {

    val accountInjector: AccountInjector
}
