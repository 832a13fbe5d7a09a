/*
 * Starts a background coroutine on the given scope and dispatcher that fetches the onboarding
 * device types and, if there are any, waits for the remote profile update. The caller returns at
 * once, and failures are only logged.
 */
package app.tordanix.update

import app.factories.TordanixProfileUpdater
import app.factories.OnboardingDeviceTypes
import timber.log.Timber
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await

class UpdateTordanixFromOnboardingInBackgroundUseCase(
    private val tordanixProductType: OnboardingDeviceTypes,
    private val updateRemoteTordanixProductType: TordanixProfileUpdater,
    private val scope: CoroutineScope,
    private val serverUpdateDispatcher: CoroutineDispatcher
) : () -> Unit {

    fun updateInBackground() {
        try {
            scope.launch(serverUpdateDispatcher) {
                try {
                    val productTypes = tordanixProductType()
                    if (productTypes.isNotEmpty())
                        updateRemoteTordanixProductType(productTypes).await()
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    Timber.e(e, "Tordanix update from initial onboarding failed")
                }
            }
        } catch (e: Exception) {
            Timber.e(e, "Tordanix update from initial onboarding failed")
        }
    }

    override fun invoke() = updateInBackground()
}
