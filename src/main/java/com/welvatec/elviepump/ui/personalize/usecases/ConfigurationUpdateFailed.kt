/*
 * Defines a checked exception type with no message or fields, signalling a failed configuration
 * update.
 */
package com.welvatec.elviepump.ui.personalize.usecases

class ConfigurationUpdateFailed : Exception()
