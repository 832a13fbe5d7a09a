/*
 * The two preference pickers that the nullable preferences selector can point at.
 */
package app.settings.state

enum class PreferencesSelector { UNITS, LANGUAGE }
