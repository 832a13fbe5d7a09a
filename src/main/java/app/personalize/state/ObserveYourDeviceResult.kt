package app.personalize.state

/**
 * Every field is a String, versions included, so values are kept as text rather than parsed.
 */
data class ObserveYourDeviceResult(
    val appVersion: String,
    val deviceModel: String,
    val api: String,
    val apiVersion: String,
    val deviceOsVersion: String
)
