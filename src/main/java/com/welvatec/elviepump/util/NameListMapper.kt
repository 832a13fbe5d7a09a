/*
 * Returns the second component of each localized error entry, in order, or an empty list when the
 * error is null.
 */
package com.welvatec.elviepump.util

import app.api.error.ViewApiError

class NameListMapper {
    companion object {
        fun toNameList(viewApiError: ViewApiError?): List<String> = if (viewApiError == null) {
            emptyList()
        } else {
            viewApiError.errorWithLocalizationKeys.map { it.second }
        }
    }
}
