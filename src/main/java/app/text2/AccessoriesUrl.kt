/*
 * Reads the accessories URL from configuration on every invocation.
 */
package app.text2

import app.config.ConfigReader

class AccessoriesUrl(
    private val configuration: ConfigReader
) : () -> String {

    override fun invoke(): String = configuration.getString("url_accessories")
}
