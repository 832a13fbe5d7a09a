/*
 * An unchecked exception with no message, thrown when a localized string lookup fails.
 */
package com.welvatec.elviepump.libraries.localization

class LocalizedStringNotFoundException : IllegalStateException()
