/*
 * SystemTimeZoneProvider reads the default zone id on each access, so later changes to the default
 * show.
 */
package com.welvatec.elviepump.util

import java.util.TimeZone

interface TimeZoneProvider {
    val id: String

    companion object SystemTimeZoneProvider : TimeZoneProvider {

        override val id: String
            get() = TimeZone.getDefault().id
    }
}
