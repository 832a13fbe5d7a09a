/*
 * Sends user profile changes to the remote pump service and, only after that call returns without
 * throwing, saves them locally. Both public methods read the current user data and combine the
 * changed fields with the unchanged ones into a UserProfileData through createRequest. They then
 * send it as an update request and store it. A HttpException from the service is turned into a
 * ValidationResult error by mapErrorResponse. All of this runs on dispatcher.primaryStream.
 */
package app.account

import app.api.error.ErrorMapper
import timber.log.Timber
import app.api.error.ViewApiError
import app.api.request.toUpdateUserProfileRequest
import app.schedulers.StateStreams
import com.welvatec.elviepump.data.domain.device.TordanixProductType
import com.welvatec.elviepump.remote.service.ApiPumpService
import domain.UserProfileData
import domain.VolumeUnit
import kotlinx.coroutines.withContext
import localization.Language
import retrofit2.HttpException
import java.time.ZoneId
import java.util.Locale
import javax.inject.Inject
import javax.inject.Provider

class UpdateUserProfileFlowUseCase @Inject constructor(
    private val apiPumpService: ApiPumpService,
    private val currentLocaleProvider: Provider<Locale>,
    private val apiErrorAdapter: ErrorMapper<ViewApiError?>,
    private val getUserData: MeltaVelProvider,
    private val storeUserProfile: StoreUserProfileUseCase,
    private val setLanguage: SetLanguageUseCase,
    private val dispatcher: StateStreams,
) {

    suspend fun updatePersonalizationSettings(
        language: Language,
        volumeUnit: VolumeUnit,
    ) = withContext(dispatcher.primaryStream) {
        // The name, email and products are taken from the stored data, so only language and unit
        // change here.
        val userData = getUserData()

        val userProfileData = createRequest(
            userData.userName,
            userData.email,
            language,
            volumeUnit,
            userData.products
        )

        try {
            apiPumpService.updateUserProfile(userProfileData.toUpdateUserProfileRequest())
            // Storing comes after the remote call, so a failed request leaves the local profile
            // and language untouched. Only HttpException is caught, and other exceptions propagate
            // to the caller.
            storeUserProfile(userProfileData)
            setLanguage(language)
            ValidationResult.Success(userProfileData)
        } catch (e: HttpException) {
            mapErrorResponse(e)
        }
    }

    suspend fun updateUserData(
        userName: String,
        email: String
    ) = withContext(dispatcher.primaryStream) {
        // The language and unit are reused from the stored data, which is why no setLanguage call
        // is needed below.
        val userData = getUserData()

        val userProfileData = createRequest(
            userName,
            email,
            userData.language,
            userData.unit,
            userData.products
        )

        try {
            apiPumpService.updateUserProfile(userProfileData.toUpdateUserProfileRequest())
            storeUserProfile(userProfileData)

            ValidationResult.Success(userProfileData)
        } catch (e: HttpException) {
            mapErrorResponse(e)
        }
    }

    private fun createRequest(
        userName: String,
        email: String,
        language: Language,
        unit: VolumeUnit,
        products: Set<TordanixProductType>
    ): UserProfileData {
        // The locale string is built from the language code plus a country. For example, code "en"
        // with no country of its own falls back to the device locale "GB", giving "en_GB". If both
        // countries are empty, the result is just "en".
        var countryCode = language.locale.country
        if (countryCode.isEmpty()) {
            countryCode = currentLocaleProvider.get().country
        }
        val localeString = if (countryCode.isNotEmpty()) {
            "${language.code}_$countryCode"
        } else {
            language.code
        }

        // The time zone is the device's region ID, such as "Europe/Berlin", and is read afresh on
        // every request.
        val zoneId = ZoneId.systemDefault()
        val timeZone = zoneId.toString()

        return UserProfileData(
            userName = userName,
            email = email,
            locale = localeString,
            unit = unit,
            timeZone = timeZone,
            shouldBeUpdated = true,
            products = products
        )
    }

    private fun mapErrorResponse(
        exception: HttpException,
    ): ValidationResult {
        // A null result means the error body could not be turned into a ViewApiError, so a generic
        // message key is used instead.
        val parsedError = apiErrorAdapter.map(exception)

        if (parsedError == null) {
            Timber.e("Can't parse error: $exception")
            return ValidationResult.MessageError("personalize.preset_update_failed")
        }

        // associate keeps the last entry per key. For example, errors for both "first_name" and
        // "last_name" map to NAME, and only the last_name localization key survives.
        val mapResult = parsedError
            .errorWithLocalizationKeys
            .associate { (systemKey, localizationKey) ->
                val field = UserFieldMapper.mapField(systemKey)
                if (field == null) {
                    Timber.e("Unexpected field $systemKey: $exception")
                    // associate is inline, so this return leaves mapErrorResponse itself. A single
                    // unmapped field turns the whole result into a MessageError.
                    return ValidationResult.MessageError(localizationKey)
                }
                field to localizationKey
            }

        return ValidationResult.FieldError(mapResult)
    }
}
