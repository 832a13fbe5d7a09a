/*
 * Reads the terms of use URL from config key url.terms_of_use.
 */
package app.account

import app.config.ConfigReader

class TermsOfUseUrlProvider(private val config: ConfigReader) : () -> String {
    override fun invoke(): String {
        return config.getString("url.terms_of_use")
    }
}
