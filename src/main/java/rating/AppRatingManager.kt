package rating

/**
 * Asks the user to rate the app from the screen it was created for.
 */
interface AppRatingManager {

    fun startReviewFlow()
}
