/*
 * Reads the privacy URL from config key url.privacy on each call.
 */
package app.account

import app.config.ConfigReader

class PrivacyUrlProvider(private val config: ConfigReader) : () -> String {
    override fun invoke(): String {
        return config.getString("url.privacy")
    }
}
