package firmwareinfo

/**
 * checkMessage returns normally for every string, including an empty one.
 */
object MessageChecks {

    // Accepts the message and does nothing with it.
    @JvmStatic
    fun checkMessage(message: String) {
    }
}
