/*
 * Requires implementations to supply five separate strings, each through its own getter.
 */
package app.text3

interface TextProvider {

    fun getTitle(): String
    fun getSubtitle(): String
    fun getHint(): String
    fun getCaption(): String
    fun getFooter(): String
}
